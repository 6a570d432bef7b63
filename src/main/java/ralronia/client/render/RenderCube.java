package ralronia.client.render;

import ralronia.common.entity.EntityCube;

import unnamed.Entity;
import unnamed.Render;

/**
 * Weighted cube: its box with the icon of the item it would be picked as.
 */
public class RenderCube extends Render {

	@Override
	public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		EntityCube cube = (EntityCube)entity;
		loadTexture("/ralronia/items.png");
		// The icon comes from the damage of the picked item, so the cube looks like its item.
		RenderBlockEnt.drawEntityBox(cube, x, y, z, yaw, cube.getPickedResult(null).getItemDamage());
	}
}
