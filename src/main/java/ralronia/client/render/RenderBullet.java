package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import unnamed.Entity;
import unnamed.Render;

/**
 * Turret bullet: a thin yellow streak along its heading.
 */
public class RenderBullet extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		// Pitch is blended between ticks for smooth motion: previous 10, now 20 and partialTicks
		// 0.5 give 15.
		float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
		loadTexture("/ralronia/items.png");
		GL11.glPushMatrix();
		GL11.glTranslated(x, y, z);
		// yaw and pitch turn +z to the heading, as EntityBullet works them out from its motion
		GL11.glRotatef(yaw, 0, 1, 0);
		GL11.glRotatef(-pitch, 1, 0, 0);
		GL11.glColor4f(1.0F, 0.9F, 0.4F, 1.0F);
		RenderBlockEnt.drawBox(-0.02D, -0.02D, -0.2D, 0.02D, 0.02D, 0.2D, 21);
		// Back to white so the tint does not reach what is drawn next.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glPopMatrix();
	}
}
