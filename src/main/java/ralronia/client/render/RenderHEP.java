/*
 * Draws the entity's yaw-turned box with icon 19, tinted by setting the GL colour around the draw.
 */
package ralronia.client.render;

import org.lwjgl.opengl.GL11;

import unnamed.Entity;
import unnamed.Render;

/**
 * High energy pellet: its box, tinted yellow-green.
 */
public class RenderHEP extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		loadTexture("/ralronia/items.png");
		GL11.glColor4f(0.8F, 1.0F, 0.3F, 1.0F);
		RenderBlockEnt.drawEntityBox(entity, x, y, z, yaw, 19);
		// Resets to white so the tint does not carry into later drawing.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
