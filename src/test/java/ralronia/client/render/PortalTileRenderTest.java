/*
 * Checks how portal A's bottom tile looks by reading back pixels from a 200 by 200 window. setUp
 * opens the fixture, uploads a made-up icon sheet, fills A's view texture with VIEW and reads the
 * owner colour. Each test then changes the portal's link, space link, spawner flag, a blocking
 * wall, the held gun or the viewer's place, and calls draw(). The expected rim colours come from
 * tint(), and assertColour lets each channel be off by up to 3.
 */
package ralronia.client.render;

import static org.junit.jupiter.api.Assertions.*;
import static ralronia.client.render.PortalFixture.*;

import java.nio.ByteBuffer;

import net.minecraftforge.client.ForgeHooksClient;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import ralronia.common.RalroNia;
import ralronia.common.core.Settings;
import ralronia.common.item.ItemRalroNiaBlue;

import unnamed.Block;
import unnamed.ItemStack;

/** Job 2: portal A's bottom tile drawn by the tile renderer, seen head on from its front. */
class PortalTileRenderTest {
	/**
	 * Pure green, which differs from the black clear colour and from every colour in the sheet, so
	 * a middle pixel showing it can only come from the view texture.
	 */
	static final int VIEW = 0x00FF00;
	static final ItemRalroNiaBlue GUN = new ItemRalroNiaBlue(3131);
	final TileRendererPortalMod renderer = new TileRendererPortalMod();
	/**
	 * Set again in each setUp; the rim expectations pass it through tint().
	 */
	int colour;

	/** Icons: rims 1-4 frames with clear middles (1, 2 grey, 3, 4 white), 8, 9 blue, 0 red, 32, 33 white. */
	static void loadSheet() {
		// A 256 by 256 sheet at 4 bytes a texel, which is 262144 bytes.
		ByteBuffer sheet = BufferUtils.createByteBuffer(256 * 256 * 4);
		for (int y = 0; y < 256; y++)
			for (int x = 0; x < 256; x++) {
				// The sheet is a 16 by 16 grid of 16-texel icons: l is the icon index counted row
				// by row, and u, v are the texel inside it; x 40, y 20 gives l = 1 * 16 + 2 = 18,
				// u = 8, v = 4.
				int l = (y >> 4) * 16 + (x >> 4), u = x & 15, v = y & 15;
				// The two-texel border of each icon, where u or v is 0, 1, 14 or 15.
				boolean frame = u < 2 || u > 13 || v < 2 || v > 13;
				// Icons 1 to 4 are coloured only on their frame and have alpha 0 inside, so their
				// middles fail the alpha test in draw(); every icon not named here is fully
				// transparent, and -1 is opaque white.
				int argb = l == 0 ? 0xFFFF0000 : l == 8 || l == 9 ? 0xFF0000FF : l == 32 || l == 33 ? -1
						: l >= 1 && l <= 4 && frame ? (l <= 2 ? 0xFF808080 : -1) : 0;
				// Writes the ARGB int as R, G, B, A bytes, the order the upload below declares
				// with GL_RGBA and GL_UNSIGNED_BYTE.
				sheet.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		// Sets the limit to the bytes written and the position back to 0, so the upload reads the
		// whole sheet from the start.
		sheet.flip();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, ForgeHooksClient.getTexture("/ralronia/blocks.png"));
		// Replaces the contents of the texture bound just above, at mip level 0 with no border.
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 256, 256, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, sheet);
	}

	@BeforeEach
	void setUp() {
		// open() comes before any GL call and any use of aBottom in this class.
		open();
		loadSheet();
		// While A is linked, the middle pixel is expected to read back as this colour.
		fill(aBottom.getTxRender(), VIEW);
		colour = Settings.getCHex("builder71"); // from mapCHexes
	}

	@AfterEach
	void tearDown() {
		close();
	}

	/** Draws A's bottom tile over pixels 50 to 150 of the window, as the host draws tiles. */
	int[] draw() {
		GL11.glViewport(0, 0, 200, 200);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The 2 by 2 view fills 200 pixels, 100 pixels a unit, so a tile from -0.5 to 0.5 covers
		// pixels 50 to 150: (100, 100) is its middle, and (100, 53) lies 3 pixels inside its lower
		// edge, within the two-texel frame, which spans 12.5 pixels.
		GL11.glOrtho(-1, 1, -1, 1, -10, 10);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		// Opaque black, so pixels that nothing covers read back as 0.
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_CULL_FACE);
		// Alpha 0 fails GREATER 0.1, so the clear middles of the frame icons are thrown away and
		// whatever lies behind them shows.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		renderer.a(aBottom, -0.5D, -0.5D, -0.5D, 1.0F);
		return new int[] {pixel(100, 100), pixel(100, 53), pixel(20, 20)}; // middle, rim, outside
	}

	static int pixel(int x, int y) {
		ByteBuffer px = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
		// Packs R, G and B into 0xRRGGBB and drops alpha; the & 255 undoes the sign extension of
		// bytes above 127.
		return (px.get(0) & 255) << 16 | (px.get(1) & 255) << 8 | px.get(2) & 255;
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
	void theViewShowsInsideTheOwnersRimWhoseIconDiffersOnceLinked() {
		int[] p = draw();
		assertColour(VIEW, p[0]);
		assertColour(tint(colour, 0.85, 0.98, VIEW), p[1]);
		assertColour(0, p[2]);
		// After unlinking, the middle is expected to be black, and the rim is expected to be grey
		// (0x80 in the sheet), so its colour is scaled by a further 128/255 and blended over
		// black.
		aBottom.tepLink = null;
		p = draw();
		assertColour(0, p[0]);
		assertColour(tint(colour, 0.85 * 128 / 255, 0.98, 0), p[1]);
	}

	@Test
	void spaceIconWhenLinkedIntoSpaceAndTheFaceOfASpawner() {
		aBottom.linkInSpace = true;
		// Blue appears only in icons 8 and 9 of the sheet.
		assertColour(0x0000FF, draw()[0]);
		aBottom.linkInSpace = false;
		aBottom.tepLink = null;
		aBottom.isSpawner = true;
		// 0xD9 is 217, which is 255 * 0.85 = 216.75 rounded, so the red icon 0 is expected at the
		// 0.85 brightness.
		assertColour(0xD90000, draw()[0]);
	}

	@Test
	void ownerHoldingAGunSeesTheHiddenPortalsOutline() {
		aBottom.tepLink = null;
		// A stone column at x 0, z 2 from y 64 to 67 is expected to hide A from the player, as the
		// next assertion checks.
		for (int y = 64; y < 68; y++) world.setBlock(0, y, 2, Block.stone.blockID);
		assertFalse(aBottom.canEntityBeSeen2(player));
		assertColour(0, draw()[0]);
		ItemStack gun = new ItemStack(GUN, 1);
		player.inventory.mainInventory[player.inventory.currentItem] = gun;
		player.onUpdate();
		player.setPosition(0.5D, 65.5D, 4D);
		assertEquals("builder7", RalroNia.getOwnerName(gun));
		// With the owner's gun held, the middle shows the owner colour at 0.85, blended at 0.75
		// over black.
		assertColour(tint(colour, 0.85, 0.75, 0), draw()[0]);
		gun.stackTagCompound.setString("owner", "someone");
		assertColour(0, draw()[0]);
		// Once the wall is gone, even the owner holding the gun sees no outline in the middle.
		for (int y = 64; y < 68; y++) world.setBlock(0, y, 2, 0);
		gun.stackTagCompound.setString("owner", "builder7");
		assertColour(0, draw()[0]);
		assertTrue(aBottom.canEntityBeSeen2(player));
	}

	@Test
	void aViewerBehindGetsNothing() {
		// The viewer stands at z -3, across A from z 4, and gets black for both middle and rim
		// even with the spawner flag set.
		player.setPosition(0.5D, 65.5D, -3D);
		aBottom.isSpawner = true;
		int[] p = draw();
		assertColour(0, p[0]);
		assertColour(0, p[1]);
	}
}
