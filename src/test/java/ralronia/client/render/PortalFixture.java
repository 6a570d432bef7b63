/*
 * Sets up linked portals for rendering tests. open starts the game and saves the global state it
 * will change: the client tick handler, two fields of mc, the settings and colour maps, the sky
 * colour, the player's position and the held item. It then swaps in fresh or copied values, places
 * portals A and B linked half to half, and puts the player in front of them. close removes the
 * tiles, clears a column of blocks and restores every saved value; fill and texel write and read a
 * TextureRender directly.
 */
package ralronia.client.render;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;

import ralronia.Game;
import ralronia.client.core.ClientProxy;
import ralronia.client.core.TickHandlerClient;
import ralronia.client.render.TileRendererPortalMod.TextureRender;
import ralronia.common.core.CommonProxy;
import ralronia.common.core.Settings;
import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.EntityClientPlayer;
import unnamed.GameSettings;
import unnamed.ItemStack;
import unnamed.auw;
import unnamed.World;

/** ralronia.Game with wall portal A linked to floor portal B, the player before both; close() undoes open(). */
final class PortalFixture {
	/**
	 * The sky colour the world has while the fixture is open.
	 */
	static final int SKY = 0x3366CC;
	static Minecraft mc;
	static World world;
	static EntityClientPlayer player;
	/** A: wall facing +z at 0,64..65,0; B: floor at 4,64,2 (bottom) and 4,64,1 (top). */
	static TileEntityPortalMod aBottom, aTop, bBottom, bTop;
	/**
	 * texel indexes rows 1024 texels wide, so this buffer fits a texture up to 1024 by 2048 in
	 * RGBA.
	 */
	private static final ByteBuffer texels = BufferUtils.createByteBuffer(1024 * 2048 * 4);
	private static Object[] saved;

	static void open() {
		mc = Game.start();
		world = mc.theWorld;
		player = (EntityClientPlayer) mc.h;
		// Captured before anything changes, so close can put each value back.
		saved = new Object[] {CommonProxy.tickHandlerClient, mc.t, mc.y, Settings.settingsMap, Settings.cHex, world.skyColour,
				new double[] {player.posX, player.posY, player.posZ}, player.inventory.getCurrentItem()};
		mc.y = new GameSettings();
		// Copies, so setting and mapCHexes touch only the copies; close brings the original maps
		// back.
		Settings.settingsMap = new HashMap(Settings.settingsMap);
		Settings.cHex = new HashMap(Settings.cHex);
		world.skyColour = SKY;
		// Centred on A's x and 4 blocks out along +z, the way A faces.
		player.setPosition(0.5D, 65.5D, 4D);
		setting("seeThroughPortals", 1);
		setting("seeThroughPortalsDelay", 0);
		setting("customBaconGunColour", 0);
		new ClientProxy().mapCHexes();
		CommonProxy.tickHandlerClient = new TickHandlerClient();
		// A is set 2 with default type 1, so it faces +z, and its top half sits one block up in y.
		// B is set 1 with type 1, whose direction is +z, so its up is -z: bottom at z 2, top at z
		// 1, as getOtherHalf expects.
		aBottom = tile(0, 64, 0, 2, false); aTop = tile(0, 65, 0, 2, true);
		bBottom = tile(4, 64, 2, 1, false); bTop = tile(4, 64, 1, 1, true);
		aBottom.tepLink = bBottom; aTop.tepLink = bTop;
		bBottom.tepLink = aBottom; bTop.tepLink = aTop;
	}

	static void close() {
		for (TileEntityPortalMod t : new TileEntityPortalMod[] {aBottom, aTop, bBottom, bTop}) world.removeBlockTileEntity(t.xCoord, t.yCoord, t.zCoord);
		// Clears x 0, z 2 for y 64 to 67, the column between A and the player's spot.
		for (int y = 64; y < 68; y++) world.setBlock(0, y, 2, 0);
		CommonProxy.tickHandlerClient = (TickHandlerClient) saved[0];
		mc.t = (auw) saved[1];
		mc.y = (GameSettings) saved[2];
		Settings.settingsMap = (Map) saved[3];
		Settings.cHex = (Map) saved[4];
		world.skyColour = (Integer) saved[5];
		double[] at = (double[]) saved[6];
		player.setPosition(at[0], at[1], at[2]);
		// The saved item goes back into whichever slot is current now.
		player.inventory.mainInventory[player.inventory.currentItem] = (ItemStack) saved[7];
	}

	static void setting(String key, int value) {
		Settings.settingsMap.put(key, value);
	}

	private static TileEntityPortalMod tile(int x, int y, int z, int set, boolean top) {
		TileEntityPortalMod t = new TileEntityPortalMod();
		// All four share one owner and the default colour 1, so renderColour looks up one key for
		// all of them.
		t.set = set; t.top = top; t.setup = true; t.owner = "builder7";
		world.setBlockTileEntity(x, y, z, t);
		return t;
	}

	/** Fills the whole texture with one opaque colour. */
	static void fill(TextureRender tex, int rgb) {
		EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, tex.fbo);
		// For example 0x3366CC clears to 0.2, 0.4, 0.8. The clear colour is then reset, and
		// framebuffer 0 is bound again so later drawing goes to the screen.
		GL11.glClearColor((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glClearColor(0, 0, 0, 0);
		EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
	}

	/** The texel at x, y (from the bottom left) as 0xAARRGGBB. */
	static int texel(TextureRender tex, int x, int y) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex.texture);
		texels.clear();
		// Reads the whole of level 0 on every call.
		GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, texels);
		// For example x 2, y 1 starts at byte (1024 + 2) * 4 = 4104; the bytes there are R, G, B,
		// A, repacked as ARGB.
		int i = (y * 1024 + x) * 4;
		return (texels.get(i + 3) & 255) << 24 | (texels.get(i) & 255) << 16 | (texels.get(i + 1) & 255) << 8 | texels.get(i + 2) & 255;
	}
}
