package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import net.minecraftforge.client.ForgeHooksClient;

import ralronia.common.tileentity.TileEntityTDB;

import unnamed.aji;
import unnamed.axt;

/**
 * Thermal discouragement beam: an emitter's beam, a thin red box from its face to the first
 * block in the way, as TileEntityTDB traces it.
 */
public class TileRendererTDB extends axt {
	/** Away from the face fixed to, by sideOn (as TileEntityTDB) */
	private static final int[][] AWAY = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

	public void a(aji tileentity, double x, double y, double z, float partialTicks) {
		TileEntityTDB tdb = (TileEntityTDB)tileentity;
		if(tdb.type != 1) return;
		int[] d = AWAY[tdb.sideOn];
		int n = 1;
		while(n < 32 && tdb.worldObj.getBlockId(tdb.xCoord + d[0] * n, tdb.yCoord + d[1] * n, tdb.zCoord + d[2] * n) == 0) n++;
		// From this block's face to the face of the cell the beam ends at.
		double r = 0.05D, len = n - 1;
		double sx = x + 0.5D + d[0] * 0.5D, sy = y + 0.5D + d[1] * 0.5D, sz = z + 0.5D + d[2] * 0.5D;
		double ex = sx + d[0] * len, ey = sy + d[1] * len, ez = sz + d[2] * len;
		ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);
		GL11.glColor4f(1.0F, 0.2F, 0.1F, 1.0F);
		RenderBlockEnt.drawBox(Math.min(sx, ex) - r, Math.min(sy, ey) - r, Math.min(sz, ez) - r,
				Math.max(sx, ex) + r, Math.max(sy, ey) + r, Math.max(sz, ez) + r, 39);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
