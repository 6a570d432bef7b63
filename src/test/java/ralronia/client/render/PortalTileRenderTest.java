package ralronia.client.render;

import static org.junit.jupiter.api.Assertions.*;
import static ralronia.client.render.PortalFixture.*;

import java.nio.ByteBuffer;

import net.minecraftforge.client.ForgeHooksClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import ralronia.common.RalroNia;
import ralronia.common.core.Settings;
import ralronia.common.item.ItemRalroNiaBlue;

import unnamed.Block;
import unnamed.ItemStack;
import unnamed.NBTTagCompound;

/** Job 2: portal A's bottom tile drawn by the tile renderer, seen head on from its front. */
class PortalTileRenderTest {
	static final int VIEW = 0x00FF00;
	static final ItemRalroNiaBlue GUN = new ItemRalroNiaBlue(3131);
	final TileRendererPortalMod renderer = new TileRendererPortalMod();
	int colour;

	/**
	 * A test sheet: rims 1-4 are 2-texel frames with clear middles (unlinked 1, 2 grey, linked 3, 4
	 * white), space icons 8, 9 opaque blue, spawner face 0 opaque red, outlines 32, 33 opaque white.
	 */
	static void loadSheet() {
		ByteBuffer sheet = BufferUtils.createByteBuffer(256 * 256 * 4);
		for (int y = 0; y < 256; y++)
			for (int x = 0; x < 256; x++) {
				int l = (y >> 4) * 16 + (x >> 4), u = x & 15, v = y & 15;
				boolean frame = u < 2 || u > 13 || v < 2 || v > 13;
				int argb = l == 0 ? 0xFFFF0000 : l == 8 || l == 9 ? 0xFF0000FF : l == 32 || l == 33 ? -1
						: l >= 1 && l <= 4 && frame ? (l <= 2 ? 0xFF808080 : -1) : 0;
				sheet.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		sheet.flip();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, ForgeHooksClient.getTexture("/ralronia/blocks.png"));
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 256, 256, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, sheet);
	}

	@BeforeEach
	void setUp() throws Exception {
		open();
		loadSheet();
		fill(aBottom.getTxRender(), VIEW);
		colour = Settings.getCHex("builder71");
		assertEquals(colour, aBottom.renderColour());
	}

	@AfterAll
	static void tearDown() {
		close();
	}

	/** Draws A's bottom tile centred in the window (the tile spans pixels 64 to 192) and reads 4 pixels. */
	int[] draw() {
		GL11.glViewport(0, 0, 256, 256);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(-1, 1, -1, 1, -10, 10);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_CULL_FACE); // as the host draws tiles: only faces towards the viewer
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		renderer.a(aBottom, -0.5D, -0.5D, -0.5D, 1.0F);
		ByteBuffer px = BufferUtils.createByteBuffer(256 * 256 * 4);
		GL11.glReadPixels(0, 0, 256, 256, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
		int[] at = {128, 128, 128, 66, 30, 30};
		int[] rgb = new int[3];
		for (int i = 0; i < 3; i++) {
			int o = (at[2 * i + 1] * 256 + at[2 * i]) * 4;
			rgb[i] = (px.get(o) & 255) << 16 | (px.get(o + 1) & 255) << 8 | px.get(o + 2) & 255;
		}
		return rgb; // middle, rim, outside
	}

	/** colour scaled by k per channel, over what lay below with alpha a. */
	static int tint(int c, double k, double a, int below) {
		int r = 0;
		for (int s = 16; s >= 0; s -= 8)
			r |= (int) Math.round(a * k * (c >> s & 255) + (1 - a) * (below >> s & 255)) << s;
		return r;
	}

	static void assertColour(int expected, int actual) {
		for (int s = 16; s >= 0; s -= 8)
			assertEquals(expected >> s & 255, actual >> s & 255, 3, String.format("expected %06x, was %06x", expected, actual));
	}

	@Test
	void linkedPortalShowsItsViewInsideTheOwnersRim() {
		int[] p = draw();
		assertColour(VIEW, p[0]);
		assertColour(tint(colour, 0.85, 0.98, VIEW), p[1]);
		assertColour(0, p[2]);
	}

	@Test
	void unlinkedPortalShowsOnlyItsOwnRim() {
		aBottom.tepLink = null;
		int[] p = draw();
		assertColour(0, p[0]);
		assertColour(tint(colour, 0.85 * 128 / 255, 0.98, 0), p[1]);
	}

	@Test
	void onlyTheDepthDiscWhileSeeThroughPortalsIsZero() {
		setting("seeThroughPortals", 0);
		assertColour(SKY, draw()[0]);
	}

	@Test
	void linkIntoSpaceShowsTheSpaceIcon() {
		aBottom.linkInSpace = true;
		assertColour(0x0000FF, draw()[0]);
	}

	@Test
	void spawnerShowsItsFace() {
		aBottom.tepLink = null;
		aBottom.isSpawner = true;
		assertColour(0xD90000, draw()[0]);
	}

	@Test
	void ownerHoldingAGunSeesTheHiddenPortalsOutline() {
		aBottom.tepLink = null;
		for (int y = 64; y < 68; y++) world.setBlock(0, y, 2, Block.stone.blockID);
		assertFalse(aBottom.canEntityBeSeen2(player));
		assertColour(0, draw()[0]);
		ItemStack gun = new ItemStack(GUN, 1);
		player.inventory.mainInventory[player.inventory.currentItem] = gun;
		player.onUpdate();
		player.setPosition(0.5D, 65.5D, 4D);
		assertEquals("builder7", RalroNia.getOwnerName(gun));
		assertColour(tint(colour, 0.85, 0.75, 0), draw()[0]);
		gun.stackTagCompound = new NBTTagCompound();
		gun.stackTagCompound.setString("owner", "someone");
		assertColour(0, draw()[0]);
		for (int y = 64; y < 68; y++) world.setBlock(0, y, 2, 0);
		assertTrue(aBottom.canEntityBeSeen2(player));
	}

	@Test
	void aViewerBehindGetsNothing() {
		player.setPosition(0.5D, 65.5D, -3D);
		aBottom.isSpawner = true;
		int[] p = draw();
		assertColour(0, p[0]);
		assertColour(0, p[1]);
	}
}
