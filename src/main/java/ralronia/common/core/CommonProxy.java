/*
 * Holds proxy state for the mod: the config folder, load flags and tick handlers. Only
 * initTickHandlers, registerTileEntity, setupAndLoadProperties, mapCHexes and getWorldDir act
 * here; the others are empty hooks.
 */
package ralronia.common.core;

import java.io.File;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.TickRegistry;

import ralronia.client.core.TickHandlerClient;

import unnamed.Entity;
import unnamed.EntityPlayer;
import unnamed.TileEntity;
import unnamed.World;

/**
 * Side-less proxy: the server's part of each job; client-only work does nothing here.
 * @see ralronia.client.core.ClientProxy
 */
public class CommonProxy {

	public boolean isLoadingProps;
	public boolean loadingPropsError;
	public File rootDir;
	public TickHandlerServer tickHandlerServer;
	public static TickHandlerClient tickHandlerClient;

	public void handleGUI(EntityPlayer entityplayer, TileEntity te, int num) {
	}

	public void initItemRenderer(int index) {
	}

	public void initRenderersAndTextures() {
	}

	public void initSounds() {
	}

	public void initTickHandlers() {
		tickHandlerServer = new TickHandlerServer();
		// Registers for the server side only; RalroNia.load calls this once, after the item
		// renderers.
		TickRegistry.registerTickHandler(tickHandlerServer, Side.SERVER);
	}

	public void registerTileEntity(Class cls, String id) {
		GameRegistry.registerTileEntity(cls, id);
	}

	public void setupAndLoadProperties(File dir) {
		// rootDir is stored before loadProperties(true), which does nothing in this class.
		rootDir = dir;
		loadProperties(true);
	}

	public void spawnParticle(Entity ent, int particleId, double xCoord, double yCoord, double zCoord, int blockID, int side, int meta) {
	}

	public void mapSettings() {
	}

	public void mapCHexes() {
		// Empties Settings.cHex and adds nothing back.
		Settings.cHex.clear();
	}

	public void loadProperties(boolean global) {
	}

	public void saveProperties(boolean global) {
	}

	/** The world's save folder. */
	public File getWorldDir(World world) {
		return world.getSaveDirectory();
	}
}
