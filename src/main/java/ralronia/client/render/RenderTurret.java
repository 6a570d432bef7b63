package ralronia.client.render;

import unnamed.Entity;
import unnamed.Render;

/**
 * Portal turret: its upright box, turned to where it looks.
 */
public class RenderTurret extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		loadTexture("/ralronia/items.png");
		// Icon 16; drawEntityBox turns it by the turret's yaw.
		RenderBlockEnt.drawEntityBox(entity, x, y, z, yaw, 16);
	}
}
