/*
 * Mod entry point: load runs once at initialization and builds everything in a fixed order.
 * Settings come first because block, item and entity ids are read from them. Then come blocks,
 * items, tile entities and entities, then the proxy's client-side hooks, and the network channel
 * last. The static helpers give other classes the settings, the client's entities, portal gun
 * owners and the shared set of held entities.
 */
package ralronia.common;

import java.util.HashSet;
import java.util.Set;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.client.Minecraft;

import ralronia.common.block.BlockAFP;
import ralronia.common.block.BlockFizzler;
import ralronia.common.core.CommonProxy;
import ralronia.common.core.PacketHandler;
import ralronia.common.core.Settings;
import ralronia.common.entity.EntityAPG;
import ralronia.common.entity.EntityBlock;
import ralronia.common.entity.EntityBullet;
import ralronia.common.entity.EntityCube;
import ralronia.common.entity.EntityHEP;
import ralronia.common.entity.EntityPortalBall;
import ralronia.common.entity.EntityRadio;
import ralronia.common.entity.EntityTurret;
import ralronia.common.item.ItemAFP;
import ralronia.common.item.ItemRalroNiaBlue;
import ralronia.common.item.ItemRalroNiaOrange;
import ralronia.common.item.ItemWeightedCube;
import ralronia.common.tileentity.TileEntityAFP;
import ralronia.common.tileentity.TileEntityCheckpoint;
import ralronia.common.tileentity.TileEntityCubeDeployer;
import ralronia.common.tileentity.TileEntityEEI;
import ralronia.common.tileentity.TileEntityHEP;
import ralronia.common.tileentity.TileEntityPortalMod;
import ralronia.common.tileentity.TileEntityTDB;

import unnamed.Block;
import unnamed.Entity;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.rj;

/**
 * The mod: settings, blocks, items, tile entities, renderers, sounds, tick handlers and packets.
 */
@Mod(modid = "RalroNia", name = "RalroNia", version = "1.3.2v2")
public class RalroNia {

	/**
	 * Set first in load, and null before init; handleBlockRequest passes it as the mod when
	 * building tiny packets.
	 */
	public static RalroNia instance;

	/**
	 * FML injects ClientProxy on the client and CommonProxy on a dedicated server, where the
	 * renderer, item renderer and sound hooks below are empty.
	 */
	@SidedProxy(clientSide = "ralronia.client.core.ClientProxy", serverSide = "ralronia.common.core.CommonProxy")
	public static CommonProxy proxy;

	/**
	 * Render type ids that BlockRenderAFP and BlockRenderFizzler return from getRenderId and that
	 * BlockFizzler.getRenderType returns, linking the blocks to their renderers.
	 */
	public static int renderAFP;
	public static int renderFizzler;

	public static Block blockAFP;
	public static Block blockFizzler;

	public static Item itemWeightedCube;
	public static Item itemAFP;
	public static Item itemPGBlue;
	public static Item itemPGOrange;

	/** The entities a player holds. */
	public static final Set<Entity> heldEntities = new HashSet<Entity>();

	/**
	 * Holds what registerMod returned at the end of load; it is 0 before that.
	 */
	private static int netId;

	@Mod.Init
	public void load(FMLInitializationEvent event) {
		instance = this;

		// settings
		proxy.mapSettings();
		// Order matters: the config directory is stored and the properties are loaded before any
		// getSettings call below reads an id.
		proxy.setupAndLoadProperties(event.getModConfigurationDirectory());
		proxy.mapCHexes();

		// blocks
		blockAFP = new BlockAFP(Settings.getSettings("idAFP"), 10);
		blockFizzler = new BlockFizzler(Settings.getSettings("idFizzler"));
		GameRegistry.registerBlock(blockAFP);
		GameRegistry.registerBlock(blockFizzler);

		// items
		int itemIndex = Settings.getSettings("itemIdIndex");
		// Four consecutive ids from itemIdIndex: with 5000, the cube is 5000, the plate 5001, the
		// blue gun 5002 and the orange gun 5003.
		itemWeightedCube = new ItemWeightedCube(itemIndex).setItemName("weightedCube");
		itemAFP = new ItemAFP(itemIndex + 1).setItemName("AFP");
		itemPGBlue = new ItemRalroNiaBlue(itemIndex + 2).setItemName("portalGunBlue");
		itemPGOrange = new ItemRalroNiaOrange(itemIndex + 3).setItemName("portalGunOrange");

		// tile entities
		proxy.registerTileEntity(TileEntityAFP.class, "AFPTileEntity");
		proxy.registerTileEntity(TileEntityCubeDeployer.class, "CubeDeployerTileEntity");
		proxy.registerTileEntity(TileEntityHEP.class, "HEPTileEntity");
		proxy.registerTileEntity(TileEntityEEI.class, "EEITileEntity");
		proxy.registerTileEntity(TileEntityTDB.class, "TDBTileEntity");
		proxy.registerTileEntity(TileEntityCheckpoint.class, "CheckpointTileEntity");
		proxy.registerTileEntity(TileEntityPortalMod.class, "PortalTileEntity");

		// entities, network ids counted up from netIDBase
		Class[] entities = {EntityCube.class, EntityBlock.class, EntityBullet.class, EntityHEP.class, EntityTurret.class, EntityPortalBall.class, EntityRadio.class, EntityAPG.class};
		// Each id is netIDBase plus the array position, so with base 200 EntityCube is 200 and
		// EntityAPG 207; reordering the array shifts the ids. Tracking range is 80, updates go
		// every tick, and velocity is sent.
		for (int i = 0; i < entities.length; i++) EntityRegistry.registerModEntity(entities[i], entities[i].getSimpleName(), Settings.getSettings("netIDBase") + i, this, 80, 1, true);

		// client side
		proxy.initRenderersAndTextures();
		proxy.initItemRenderer(itemWeightedCube.shiftedIndex);
		proxy.initItemRenderer(itemAFP.shiftedIndex);
		proxy.initItemRenderer(itemPGBlue.shiftedIndex);
		proxy.initItemRenderer(itemPGOrange.shiftedIndex);
		proxy.initSounds();
		proxy.initTickHandlers();

		// Registered last, after the blocks, items and entities that packets refer to exist.
		netId = NetworkRegistry.instance().registerMod(this, "RalroNia", new PacketHandler());
		console("Loaded.");
	}

	public static void console(String s) {
		System.out.println("[RalroNia] " + s);
	}

	public static int getSettings(String key) {
		return Settings.getSettings(key);
	}

	/** The network id the host gave the mod; tiny packets carry it. */
	public static int getNetId() {
		return netId;
	}

	/** An entity of the client's current world. */
	public static Entity getEntityByID(int id) {
		// theWorld is null when no world is loaded, and then this throws NullPointerException.
		return Minecraft.getMinecraft().theWorld.getEntityByID(id);
	}

	/** The owner stored on a portal gun stack, or null. */
	public static String getOwnerName(rj stack) {
		// The argument is cast to ItemStack; a stack with no tag compound gives null.
		ItemStack is = (ItemStack) stack;
		return is.stackTagCompound == null ? null : is.stackTagCompound.getString("owner");
	}

	public static boolean isPlayerGrabbing(Entity e) {
		// heldEntities is static, so every caller on this side shares the same set.
		return heldEntities.contains(e);
	}
}
