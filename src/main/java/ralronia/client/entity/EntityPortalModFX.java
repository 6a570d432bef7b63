package ralronia.client.entity;

import ralronia.common.entity.EntityPortalBall;

import unnamed.EntityFX;
import unnamed.World;

/**
 * A small particle in one colour that hangs where it was made and fades out over its life.
 */
public class EntityPortalModFX extends EntityFX {

	public EntityPortalModFX(World world, double x, double y, double z, EntityPortalBall ball) {
		this(world, x, y, z, ball.colour);
	}

	public EntityPortalModFX(World world, double x, double y, double z, int colour) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		// The colour is packed as 0xRRGGBB; 0xFF8020 gives red 1.0, green about 0.5, blue about
		// 0.125.
		particleRed = (colour >> 16 & 255) / 255.0F;
		particleGreen = (colour >> 8 & 255) / 255.0F;
		particleBlue = (colour & 255) / 255.0F;
		particleScale = 0.5F;
		particleMaxAge = 20;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Alpha falls in a straight line from 1 to 0 over the 20 ticks, reaching 0.5 at tick 10.
		particleAlpha = 1.0F - (float)particleAge / particleMaxAge;
	}
}
