/*
 * Draws a quarter-block cube around x, y, z without turning it by yaw, tinted by splitting the
 * packed colour into red, green and blue.
 */
package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import ralronia.common.entity.EntityPortalBall;

import unnamed.Entity;
import unnamed.Render;

/**
 * Portal ball: a small box tinted with the ball's colour.
 */
public class RenderPortalBall extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		int colour = ((EntityPortalBall)entity).colour;
		loadTexture("/ralronia/items.png");
		// For example 0xFF8020 gives 1.0, about 0.5 and about 0.125.
		GL11.glColor4f((colour >> 16 & 255) / 255.0F, (colour >> 8 & 255) / 255.0F, (colour & 255) / 255.0F, 1.0F);
		RenderBlockEnt.drawBox(x - 0.125D, y - 0.125D, z - 0.125D, x + 0.125D, y + 0.125D, z + 0.125D, 20);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
