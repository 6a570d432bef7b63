/*
 * Checks TileRendererPortalMod's static vector helpers on portals at 10, 64, -3, for wall, floor
 * and ceiling sets and the four types. It covers the offset from a portal's block, reverse
 * rotation undoing a portal's turn, the view vector from a viewer, and a look straight into one
 * portal coming straight out of the other. Components must match within 0.001.
 */
package ralronia.client.render;

import static org.junit.jupiter.api.Assertions.*;
import static ralronia.client.render.TileRendererPortalMod.*;

import org.junit.jupiter.api.Test;

import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.EntityClientPlayer;
import unnamed.World;
import unnamed.ajs;

/** Job 3: the vectors of the renderer's math helpers. */
class PortalMathTest {
	/**
	 * Sets only the fields the helpers read; no world is attached.
	 */
	static TileEntityPortalMod portal(int set, int type) {
		TileEntityPortalMod p = new TileEntityPortalMod();
		p.set = set;
		p.type = type;
		p.xCoord = 10; p.yCoord = 64; p.zCoord = -3;
		return p;
	}

	static void assertVec(double x, double y, double z, ajs v) {
		assertArrayEquals(new double[] {x, y, z}, new double[] {v.a, v.b, v.c}, 1e-3);
	}

	@Test
	void offsetIsZeroOneMinusHalfTurnedBySetAndType() {
		// Each step in type is a quarter turn of the wall offset: -z, then +x, then +z.
		assertVec(0, 1, -0.5, getOffsetVec(portal(2, 1)));
		assertVec(0.5, 1, 0, getOffsetVec(portal(2, 2)));
		assertVec(0, 1, 0.5, getOffsetVec(portal(2, 3)));
		// Floor (set 1) and ceiling (set 0): a half block to the face, one block to the top half.
		assertVec(0, -0.5, -1, getOffsetVec(portal(1, 1)));
		assertVec(0, 0.5, -1, getOffsetVec(portal(0, 1)));
		assertVec(-1, 0.5, 0, getOffsetVec(portal(0, 4)));
	}

	@Test
	void reverseRotationUndoesTheOffsetsTurns() {
		for (int set = 0; set <= 2; set++)
			for (int type = 1; type <= 4; type++)
				assertVec(0, set == 0 ? -1 : 1, -0.5, reverseRotateVec(portal(set, type), getOffsetVec(portal(set, type))));
	}

	@Test
	void normalisedViewVecPointsFromTheViewerToTheFocalPoint() {
		EntityClientPlayer viewer = new EntityClientPlayer(new World(null, true), "v");
		viewer.setPosition(13.5, 61.5, -2);
		// The result has unit length: 0.6 squared plus 0.8 squared is 1.
		assertVec(-0.6, 0.8, 0, getNormalisedViewVec(portal(2, 3), viewer));
	}

	@Test
	void aLookStraightIntoOnePortalComesStraightOutOfTheOther() {
		for (int inSet = 0; inSet <= 2; inSet++)
			for (int outSet = 0; outSet <= 2; outSet++)
				for (int type = 1; type <= 4; type++) {
					// Type t pairs with 5 - t (1 with 4, 2 with 3). A look against in's facing,
					// undone through in and turned through out, must equal out's facing.
					TileEntityPortalMod in = portal(inSet, type), out = portal(outSet, 5 - type);
					int[] f = in.getFacing(), g = out.getFacing();
					ajs look = getRotatedViewVec(out, reverseRotateVec(in, ajs.a().a(-f[0], -f[1], -f[2])));
					assertVec(g[0], g[1], g[2], look);
				}
	}

	@Test
	void rotateAroundZTurnsXTowardsYAndKeepsZ() {
		ajs v = ajs.a().a(1, 0, 5);
		// A quarter turn takes (1, 0, 5) to (0, 1, 5).
		rotateAroundZ((float) (Math.PI / 2), v);
		assertVec(0, 1, 5, v);
	}
}
