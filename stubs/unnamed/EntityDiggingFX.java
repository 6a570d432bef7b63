// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a falling chip of a block, textured with the block's icon for the side hit.
package unnamed;

public class EntityDiggingFX extends EntityFX {
	public final Block block;

	public EntityDiggingFX(World world, double x, double y, double z, double vx, double vy, double vz, Block block, int side, int meta) {
		super(world, x, y, z, vx, vy, vz);
		this.block = block;
		particleTextureIndex = block.getBlockTextureFromSideAndMetadata(side, meta);
		particleGravity = 1.0F;
		particleRed = particleGreen = particleBlue = 0.6F;
		particleScale /= 2.0F;
	}
}
