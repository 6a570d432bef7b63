package ralronia.client.render;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import ralronia.client.core.ClientProxy;
import ralronia.client.core.TickHandlerClient;
import ralronia.client.render.TileRendererPortalMod.TextureRender;
import ralronia.common.core.CommonProxy;
import ralronia.common.core.Settings;
import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.EntityClientPlayer;
import unnamed.World;

/** A window; a client world with wall portal A linked to floor portal B; the player in front of both. */
final class PortalFixture {
	static final int SKY = 0x3366CC;
	static Minecraft mc;
	static World world;
	static EntityClientPlayer player;
	/** A: wall facing +z at 0,64..65,0; B: floor at 4,64,2 (bottom) and 4,64,1 (top). */
	static TileEntityPortalMod aBottom, aTop, bBottom, bTop;
	private static final ByteBuffer texels = BufferUtils.createByteBuffer(1024 * 2048 * 4);

	static void open() throws Exception {
		if (!Display.isCreated()) {
			Display.setDisplayMode(new DisplayMode(256, 256));
			Display.create(new PixelFormat(8, 24, 0));
		}
		world = new World(null, true);
		world.skyColour = SKY;
		player = new EntityClientPlayer(world, "builder7");
		player.setPosition(0.5D, 65.5D, 4D);
		mc = new Minecraft(world, player, "builder7");
		setting("seeThroughPortals", 1);
		setting("seeThroughPortalsDelay", 0);
		setting("customBaconGunColour", 0);
		new ClientProxy().mapCHexes();
		CommonProxy.tickHandlerClient = new TickHandlerClient();
		aBottom = tile(0, 64, 0, 2, false);
		aTop = tile(0, 65, 0, 2, true);
		bBottom = tile(4, 64, 2, 1, false);
		bTop = tile(4, 64, 1, 1, true);
		aBottom.tepLink = bBottom; aTop.tepLink = bTop;
		bBottom.tepLink = aBottom; bTop.tepLink = aTop;
	}

	static void close() {
		Display.destroy();
	}

	static void setting(String key, int value) {
		Settings.settingsMap.put(key, value);
	}

	private static TileEntityPortalMod tile(int x, int y, int z, int set, boolean top) {
		TileEntityPortalMod t = new TileEntityPortalMod();
		t.set = set;
		t.top = top;
		t.setup = true;
		t.owner = "builder7";
		world.setBlockTileEntity(x, y, z, t);
		return t;
	}

	/** Fills the whole texture with one opaque colour. */
	static void fill(TextureRender tex, int rgb) {
		EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, tex.fbo);
		GL11.glClearColor((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glClearColor(0, 0, 0, 0);
		EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
	}

	/** The texel at x, y (from the bottom left) as 0xAARRGGBB, read back with glGetTexImage. */
	static int texel(TextureRender tex, int x, int y) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex.texture);
		texels.clear();
		GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, texels);
		int i = (y * 1024 + x) * 4;
		return (texels.get(i + 3) & 255) << 24 | (texels.get(i) & 255) << 16 | (texels.get(i + 1) & 255) << 8 | texels.get(i + 2) & 255;
	}
}
