/*
 * Gives each test its own strip of the server world, shifted on x by x0 and floored with stone,
 * plus helpers that place blocks, change settings, spawn, tick and list entities there; they take
 * x relative to x0 and y, z as given. After each test, cleanUp clears tile-entity blocks and kills
 * entities within 50 blocks of x0 in both worlds, then puts changed settings back.
 */
package ralronia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.DimensionManager;

import ralronia.common.core.Settings;

import unnamed.Block;
import unnamed.Entity;
import unnamed.TileEntity;
import unnamed.World;

/** A stretch of the stand-in world of its own for each test, far from the others, with a stone floor at y 63. */
public abstract class Arena {
	/**
	 * Shared by every instance and bumped once per Arena, so strips sit 100 apart (50000, 50100,
	 * 50200, ...) and one strip's 50-block cleanup reaches no other.
	 */
	private static int next;
	/**
	 * Fields initialise in declaration order, so the game is started before server and client are
	 * read.
	 */
	protected final Minecraft mc = Game.start();
	/** The worlds the host uses now (other tests may have put in their own). */
	protected final World server = DimensionManager.getWorld(0), client = Minecraft.getMinecraft().theWorld;
	protected final int x0 = 50000 + 100 * next++;
	private final Map<Object, Object> saved = new HashMap<Object, Object>();

	protected Arena() {
		for (int x = -4; x < 16; x++)
			for (int z = -8; z < 16; z++) block(x, 63, z, Block.stone.blockID, 0);
	}

	protected void block(int x, int y, int z, int id, int meta) {
		server.setBlockAndMetadata(x0 + x, y, z, id, meta);
	}

	/**
	 * Only the first old value of a key is kept, so setting a key twice still restores the value
	 * from before the test; a key that was absent saves null, and null is written back.
	 */
	protected void set(String key, int value) {
		if (!saved.containsKey(key)) saved.put(key, Settings.settingsMap.get(key));
		Settings.settingsMap.put(key, value);
	}

	protected <T extends Entity> T spawn(T e, double x, double y, double z) {
		e.setPosition(x0 + x, y, z);
		e.worldObj.spawnEntityInWorld(e);
		return e;
	}

	protected void tick(int n) {
		for (int i = 0; i < n; i++) server.tick();
	}

	protected <T> List<T> all(Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (Entity e : server.loadedEntityList) if (cls.isInstance(e) && !e.isDead && Math.abs(e.posX - x0) < 50) list.add(cls.cast(e));
		return list;
	}

	@AfterEach
	void cleanUp() {
		// Loops over a copy, since turning blocks to air can change the live list.
		for (TileEntity te : new ArrayList<TileEntity>(server.loadedTileEntityList)) if (Math.abs(te.xCoord - x0) < 50) server.setBlock(te.xCoord, te.yCoord, te.zCoord, 0);
		for (World w : new World[] {server, client})
			for (Entity e : w.loadedEntityList) if (Math.abs(e.posX - x0) < 50) e.setDead();
		Settings.settingsMap.putAll(saved);
	}
}
