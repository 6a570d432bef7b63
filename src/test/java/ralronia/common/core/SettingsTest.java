/*
 * Tests the settings code from file to map. Properties files are written with write(), loaded
 * through RalroNia.proxy, and checked through Settings' static maps or read back with read(). Each
 * test starts from Game.start() and mapSettings(), with both custom gun colour keys removed. The
 * world test runs server ticks through TickRegistry and reuses one world file across four worlds.
 * It checks when that file overrides the global values and how the result reaches a player as a
 * packet.
 */
package ralronia.common.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.DimensionManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import ralronia.Game;
import ralronia.common.RalroNia;
import ralronia.common.entity.EntityTurret;

import unnamed.EntityLiving;
import unnamed.EntityPlayerMP;
import unnamed.World;

class SettingsTest {

	/**
	 * The global properties file, which these tests overwrite.
	 */
	private final File global = new File(Minecraft.getMinecraftDir(), "config/RalroNia.properties");

	@BeforeEach
	void defaults() {
		Game.start();
		RalroNia.proxy.mapSettings();
		// Both colour keys start out absent, so a colour left by an earlier test cannot change
		// what mapCHexes gives.
		Settings.settingsMap.remove("baconGunColour1");
		Settings.settingsMap.remove("baconGunColour2");
	}

	/**
	 * Arguments are read as key, value, key, value; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key. Parent folders are created, and the file is
	 * stored with no comment header.
	 */
	private static Properties write(File file, String... pairs) throws Exception {
		Properties p = new Properties();
		for (int i = 0; i < pairs.length; i += 2) p.setProperty(pairs[i], pairs[i + 1]);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		}
		return p;
	}

	private static Properties read(File file) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	@Test
	void globalFileReadsBackKeysListsAndExceptions() throws Exception {
		// List formats: in "1: 5: 7" the key 1 maps to {5, 7}, and a bare "55" maps to {-1}. The
		// exceptions list names one real class and one that does not load.
		write(global, "turretRange", "31", "grabKey", "R", "zoomKey", "-100", "modPartsDisabled", "3, 5",
				"grabBlockListIDs", "1: 5: 7, 20: 9, 55", "portalListIDs", "4001, 1", "turretExceptions",
				EntityLiving.class.getName() + ", no.such.Entity", "baconGunColour1", "#123456");
		RalroNia.proxy.loadProperties(true);
		assertEquals(31, Settings.getSettings("turretRange"));
		// The key name "R" is turned into the LWJGL key code, while "-100" is kept as the number
		// it is.
		assertEquals(Keyboard.KEY_R, Settings.getSettings("grabKey"));
		assertEquals(-100, Settings.getSettings("zoomKey"));
		// "3, 5" turns off parts 3 and 5, and part 4 stays on.
		assertFalse(Settings.isModPartEnabled(5));
		assertTrue(Settings.isModPartEnabled(4));
		assertArrayEquals(new int[] {5, 7}, (int[]) Settings.grabBlockIds.get(1));
		assertArrayEquals(new int[] {-1}, (int[]) Settings.grabBlockIds.get(55));
		assertEquals("1: 5: 7, 20: 9, 55", Settings.mapToString(Settings.grabBlockIds));
		// Of "4001, 1", only 1 is read back.
		assertEquals("1", Settings.mapToString(Settings.portalBlockIds));
		assertEquals(1, Settings.turretExceptions.size());
		// Only EntityLiving is listed, yet a turret is expected to count as an exception.
		assertTrue(Settings.isEntityTurretException(new EntityTurret(Minecraft.getMinecraft().theWorld)));
	}

	@Test
	void aBadNumberRewritesTheFileKeepingTheColours() throws Exception {
		write(global, "turretRange", "far", "turretDamage", "9", "baconGunColour1", "#123456", "baconGunColour2", "0x654321");
		RalroNia.proxy.loadProperties(true);
		Properties p = read(global);
		// The unreadable "far" is replaced by 20 when the file is written again. The valid 9 and
		// both colour strings are kept exactly as written, and itemIdIndex is added.
		assertEquals("20", p.getProperty("turretRange"));
		assertEquals("9", p.getProperty("turretDamage"));
		assertEquals("#123456", p.getProperty("baconGunColour1"));
		assertEquals("0x654321", p.getProperty("baconGunColour2"));
		assertTrue(p.containsKey("itemIdIndex"));
	}

	@Test
	void worldFileOverridesOnlyWithWorldOverrideAndReachesEachPlayerOnce() throws Exception {
		File dir = Files.createTempDirectory("world").toFile();
		World world = new World(dir, false);
		EntityPlayerMP player = new EntityPlayerMP(world, "builder7");
		world.spawnEntityInWorld(player);
		DimensionManager.setWorld(0, world);
		// One server tick writes RalroNia_world.properties into the world folder with the global
		// value of turretRange.
		TickRegistry.tick(Side.SERVER, TickType.SERVER);
		File file = new File(dir, "RalroNia_world.properties");
		assertEquals(String.valueOf(Settings.getSettings("turretRange")), read(file).getProperty("turretRange"));

		write(file, "worldOverride", "0", "turretRange", "7");
		DimensionManager.setWorld(0, new World(dir, false));
		TickRegistry.tick(Side.SERVER, TickType.SERVER);
		// With worldOverride 0, the file's 7 is not applied.
		assertFalse(Settings.getSettings("turretRange") == 7);

		// With worldOverride 1, every value in the file applies, including an empty exceptions
		// list.
		write(file, "worldOverride", "1", "turretRange", "7", "grabBlockListIDs", "20: 2", "turretExceptions", "", "portalListIDs", "0");
		World third = new World(dir, false);
		third.spawnEntityInWorld(player);
		DimensionManager.setWorld(0, third);
		TickRegistry.tick(Side.SERVER, TickType.SERVER);
		assertEquals(7, Settings.getSettings("turretRange"));

		// What the server sends is applied in the same order on the client.
		unnamed.Packet packet = Settings.getWorldPropsAsPacket();
		// Changes the local values after building the packet, so the asserts below can only pass
		// if the packet carries 7 and 20: 2 back in.
		Settings.settingsMap.put("turretRange", 3);
		Settings.grabBlockIds.clear();
		PacketDispatcher.sendPacketToPlayer(packet, player);
		assertEquals(7, Settings.getSettings("turretRange"));
		assertArrayEquals(new int[] {2}, (int[]) Settings.grabBlockIds.get(20));

		// The next world without worldOverride is on the global values; a player joining later gets them once.
		write(file, "worldOverride", "0", "turretRange", "7");
		World fourth = new World(dir, false);
		DimensionManager.setWorld(0, fourth);
		TickRegistry.tick(Side.SERVER, TickType.SERVER);
		// A world whose file has worldOverride 0 drops back to the turretRange held in the global
		// file.
		assertEquals(read(global).getProperty("turretRange"), String.valueOf(Settings.getSettings("turretRange")));
		int[] got = {0};
		// put returns the channel's handler, which is swapped for a counter and put back after
		// three ticks; the player joining the fourth world is expected to be sent exactly one
		// packet.
		IPacketHandler handler = NetworkRegistry.instance().getChannels().put("RalroNia", (p, side, to) -> got[0]++);
		fourth.spawnEntityInWorld(player);
		for (int i = 0; i < 3; i++) TickRegistry.tick(Side.SERVER, TickType.SERVER);
		NetworkRegistry.instance().getChannels().put("RalroNia", handler);
		assertEquals(1, got[0]);
	}

	@Test
	void portalColoursComeFromTheNameOrTheCustomKeys() {
		RalroNia.proxy.mapCHexes();
		// With no custom colour, each key gets a colour worked out from the name itself: 0x5545fc
		// and 0xaaba03 here.
		assertEquals(0x5545fc, Settings.getCHex("builder71"));
		assertEquals(0xaaba03, Settings.getCHex("builder72"));
		Settings.settingsMap.put("customBaconGunColour", 1);
		Settings.settingsMap.put("baconGunColour1", "#123456");
		Settings.settingsMap.put("baconGunColour2", "0x654321");
		RalroNia.proxy.mapCHexes();
		// Both the "#" and the "0x" forms are read as hex.
		assertEquals(0x123456, Settings.getCHex("builder71"));
		assertEquals(0x654321, Settings.getCHex("builder72"));
		Settings.settingsMap.put("baconGunColour2", "blue");
		RalroNia.proxy.mapCHexes();
		// One value that cannot be read, "blue", undoes both custom colours and sets
		// customBaconGunColour back to 0.
		assertEquals(0x5545fc, Settings.getCHex("builder71"));
		assertEquals(0, Settings.getSettings("customBaconGunColour"));
	}
}
