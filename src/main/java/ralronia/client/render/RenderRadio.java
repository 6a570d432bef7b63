/*
 * Draws the entity as its yaw-turned box, sized by width and height, with icon 17 of the items
 * sheet.
 */
package ralronia.client.render;

import unnamed.Entity;
import unnamed.Render;

/**
 * Radio: its box.
 */
public class RenderRadio extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		loadTexture("/ralronia/items.png");
		RenderBlockEnt.drawEntityBox(entity, x, y, z, yaw, 17);
	}
}
