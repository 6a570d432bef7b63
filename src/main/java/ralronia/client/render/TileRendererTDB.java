package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import net.minecraftforge.client.ForgeHooksClient;

import ralronia.common.tileentity.TileEntityTDB;

import unnamed.AxisAlignedBB;
import unnamed.aji;
import unnamed.axt;

/**
 * Thermal discouragement beam: an emitter's beam, a thin red box from its face to the first
 * block in the way, as TileEntityTDB traces it.
 */
public class TileRendererTDB extends axt {
	public void a(aji tileentity, double x, double y, double z, float partialTicks) {
		TileEntityTDB tdb = (TileEntityTDB)tileentity;
		// Only type 1 draws a beam.
		if(tdb.type != 1) return;
		// The beam box, moved from the world to the camera.
		AxisAlignedBB b = tdb.getBeamBox(tdb.getBeamLength(), 0.05D).offset(x - tdb.xCoord, y - tdb.yCoord, z - tdb.zCoord);
		ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);
		// Red tint, reset to white after the box.
		GL11.glColor4f(1.0F, 0.2F, 0.1F, 1.0F);
		RenderBlockEnt.drawBox(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ, 39);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
