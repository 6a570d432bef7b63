package ralronia.client.render;

import static org.junit.jupiter.api.Assertions.*;
import static ralronia.client.render.PortalFixture.*;

import java.util.EnumSet;

import cpw.mods.fml.common.TickType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ralronia.client.core.TickHandlerClient;
import ralronia.client.render.TileRendererPortalMod.TextureRender;
import ralronia.common.core.CommonProxy;

import unnamed.auw;
import unnamed.avb;

/** Job 1: the view textures of a wall and a floor portal, drawn by updateTexture, refreshed by TickHandlerClient. */
class PortalViewTest {
	/**
	 * MARK stands for a texture not yet redrawn. SKY_TEXEL is the opaque sky colour read back
	 * after a redraw.
	 */
	static final int MARK = 0xFFFF00FF, SKY_TEXEL = 0xFF000000 | SKY;
	TickHandlerClient handler;

	@BeforeEach
	void setUp() {
		open();
		handler = CommonProxy.tickHandlerClient;
	}

	@AfterEach
	void tearDown() {
		close();
	}

	/** The middle of the 683 by 1355 view. */
	static int middle(TextureRender tex) {
		// 341 and 677 are 683 / 2 and 1355 / 2, rounded down.
		return texel(tex, 341, 677);
	}

	/** Marks both textures, ticks once, and tells which of A and B were drawn again. */
	String tickAndSeeDrawn() {
		fill(aBottom.getTxRender(), MARK);
		fill(bBottom.getTxRender(), MARK);
		handler.tickStart(EnumSet.of(TickType.RENDER), 1.0F);
		handler.tickEnd(EnumSet.of(TickType.RENDER), 1.0F);
		// A portal counts as drawn only if its middle went from MARK to sky during this tick.
		return (middle(aBottom.getTxRender()) == SKY_TEXEL ? "A" : "") + (middle(bBottom.getTxRender()) == SKY_TEXEL ? "B" : "");
	}

	@Test
	void updateTextureDrawsTheLinkedPortalsViewInsideTheMaskAndRestoresTheClient() {
		double[] camera = new double[3];
		float[] yaw = new float[1];
		// This records mc.h's position and yaw at the moment of the call, then carries on through
		// super.
		mc.t = new auw(mc) {
			public void a(float partialTicks, long finish) {
				camera[0] = mc.h.posX; camera[1] = mc.h.posY; camera[2] = mc.h.posZ; yaw[0] = mc.h.rotationYaw;
				super.a(partialTicks, finish);
			}
		};
		avb ownRenderGlobal = mc.f;
		// These get known values so the check below can tell they were put back after drawing.
		mc.y.O = false; mc.y.P = 1; mc.y.Q = true; mc.y.Y = 0.5F;
		// Both drawing settings must give the same picture and leave the client as it was.
		for (int mode = 1; mode <= 2; mode++) {
			setting("seeThroughPortals", mode);
			TextureRender tex = aBottom.getTxRender();
			fill(tex, MARK);
			assertTrue(TileRendererPortalMod.updateTexture(1.0F, tex, aBottom, bBottom));
			// The camera stood at B's focal point (the floor's surface at its top half), 2 below it.
			assertArrayEquals(new double[] {4.5D, 62.0D, 1.5D}, camera, 1e-3);
			assertEquals(SKY_TEXEL, middle(tex));
			assertEquals(SKY_TEXEL, texel(tex, 40, 677) & texel(tex, 341, 1280), "inside the mask's left end and top");
			// The OR is 0 only if all three texels are 0.
			assertEquals(0, texel(tex, 28, 677) | texel(tex, 341, 1295) | texel(tex, 900, 1800), "outside the mask");
			assertEquals(0, TileRendererPortalMod.renderLevel);
			assertSame(player, mc.h);
			assertSame(ownRenderGlobal, mc.f);
			assertEquals("0.5 65.5 4.0 854x480 false 1 true 0.5", player.posX + " " + player.posY + " " + player.posZ + " "
					+ mc.c + "x" + mc.d + " " + mc.y.O + " " + mc.y.P + " " + mc.y.Q + " " + mc.y.Y);
		}
		assertSame(aBottom.getTxRender(), aTop.getTxRender(), "one picture for both halves");
		// Out of A the other way: A's focal point is its top half's face, 1.62 above the feet.
		assertTrue(TileRendererPortalMod.updateTexture(1.0F, bBottom.getTxRender(), bBottom, aBottom));
		assertArrayEquals(new double[] {0.5D, 63.88D, 0D}, camera, 1e-3);
		// Forced from far off to one side, the view looks straight out of A.
		player.setPosition(12.5D, 65.5D, 1.5D);
		assertTrue(TileRendererPortalMod.updateTexture(1.0F, bBottom.getTxRender(), bBottom, aBottom, true));
		assertEquals(TileRendererPortalMod.getYRot(aBottom) * 90, yaw[0], 1e-3);
	}

	@Test
	void settingOneRefreshesOnePortalPerDelayInTurn() throws Exception {
		setting("seeThroughPortalsDelay", 300);
		assertEquals("A", tickAndSeeDrawn());
		assertEquals("", tickAndSeeDrawn(), "within the delay");
		// 350 ms is past the 300 ms delay, so the other portal takes its turn.
		Thread.sleep(350);
		assertEquals("B", tickAndSeeDrawn());
		Thread.sleep(350);
		assertEquals("A", tickAndSeeDrawn());
	}

	@Test
	void settingTwoDrawsEachPortalOnceItCanBeSeen() {
		setting("seeThroughPortals", 2);
		player.setPosition(0.5D, 65.5D, -3D);
		assertEquals("", tickAndSeeDrawn(), "behind A");
		assertEquals(0, TileRendererPortalMod.renderLevel);
		assertEquals("B", tickAndSeeDrawn());
		player.setPosition(0.5D, 65.5D, 4D);
		assertEquals("A", tickAndSeeDrawn());
		assertEquals("", tickAndSeeDrawn());
	}

	@Test
	void settingZeroNeverDraws() {
		setting("seeThroughPortals", 0);
		assertEquals("", tickAndSeeDrawn() + tickAndSeeDrawn());
	}
}
