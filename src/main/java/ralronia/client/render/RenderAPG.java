/*
 * Draws the entity as a box of its width and height, turned by yaw, with icon 18 of the items
 * sheet.
 */
package ralronia.client.render;

import unnamed.Entity;
import unnamed.Render;

/**
 * Portal gun pedestal: its box.
 */
public class RenderAPG extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		loadTexture("/ralronia/items.png");
		RenderBlockEnt.drawEntityBox(entity, x, y, z, yaw, 18);
	}
}
