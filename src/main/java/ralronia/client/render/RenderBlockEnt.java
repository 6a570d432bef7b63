package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import ralronia.common.entity.EntityBlock;

import unnamed.Block;
import unnamed.Entity;
import unnamed.Render;
import unnamed.ave;

/**
 * A carried block: a box the entity's size with the block's icon on every face.
 */
public class RenderBlockEnt extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		EntityBlock ent = (EntityBlock)entity;
		Block block = Block.blocksList[ent.blockID];
		// Until the server has said which block it is, there is nothing to show.
		if(block == null) return;
		loadTexture("/ralronia/blocks.png");
		// The side 1 icon of the block with the entity's metadata, on every face.
		drawEntityBox(ent, x, y, z, yaw, block.getBlockTextureFromSideAndMetadata(1, ent.metadata));
	}

	/**
	 * Draws the entity's box (width by height, turned by yaw) at x, y, z from the camera, with the
	 * icon of the bound sheet on every face.
	 */
	static void drawEntityBox(Entity e, double x, double y, double z, float yaw, int icon) {
		double w = e.width / 2.0D;
		// Pushed and popped around the draw so the move and turn do not reach later renders.
		GL11.glPushMatrix();
		// Lowered by yOffset so the bottom of the box sits at the entity's feet.
		GL11.glTranslated(x, y - e.yOffset, z);
		GL11.glRotatef(180.0F - yaw, 0, 1, 0);
		// A square base width wide, centred: width 0.6 gives -0.3 to 0.3.
		drawBox(-w, 0, -w, w, e.height, w, icon);
		GL11.glPopMatrix();
	}

	/**
	 * Draws a box with the icon (of a sheet of 16 by 16 icons) on each of its six faces, each
	 * face wound to face outwards.
	 */
	static void drawBox(double x0, double y0, double z0, double x1, double y1, double z1, int icon) {
		// Same icon to UV mapping as the fizzler: a 16 by 16 sheet, cells 0.0625 wide.
		double u0 = (icon % 16) / 16.0D, v0 = (icon / 16) / 16.0D;
		double u1 = u0 + 0.0625D, v1 = v0 + 0.0625D;
		// Vertices are used exactly as given. Callers that do not translate first must pass
		// camera-relative positions and bind the sheet beforehand.
		ave t = ave.a;
		t.b();
		// bottom, top
		t.a(x0, y0, z1, u0, v1); t.a(x0, y0, z0, u0, v0); t.a(x1, y0, z0, u1, v0); t.a(x1, y0, z1, u1, v1);
		t.a(x1, y1, z1, u1, v1); t.a(x1, y1, z0, u1, v0); t.a(x0, y1, z0, u0, v0); t.a(x0, y1, z1, u0, v1);
		// z0, z1
		t.a(x0, y1, z0, u1, v0); t.a(x1, y1, z0, u0, v0); t.a(x1, y0, z0, u0, v1); t.a(x0, y0, z0, u1, v1);
		t.a(x0, y1, z1, u0, v0); t.a(x0, y0, z1, u0, v1); t.a(x1, y0, z1, u1, v1); t.a(x1, y1, z1, u1, v0);
		// x0, x1
		t.a(x0, y1, z1, u1, v0); t.a(x0, y1, z0, u0, v0); t.a(x0, y0, z0, u0, v1); t.a(x0, y0, z1, u1, v1);
		t.a(x1, y0, z1, u0, v1); t.a(x1, y0, z0, u1, v1); t.a(x1, y1, z0, u1, v0); t.a(x1, y1, z1, u0, v0);
		t.a();
	}
}
