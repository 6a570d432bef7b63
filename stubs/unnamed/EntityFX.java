// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a particle: drifts, ages and dies.
package unnamed;

public class EntityFX extends Entity {
	public int particleTextureIndex, particleAge, particleMaxAge;
	public float particleScale, particleGravity, particleRed, particleGreen, particleBlue, particleAlpha = 1.0F;

	public EntityFX(World world, double x, double y, double z, double vx, double vy, double vz) {
		super(world);
		setSize(0.2F, 0.2F);
		setPosition(x, y, z);
		prevPosX = x; prevPosY = y; prevPosZ = z;
		motionX = vx; motionY = vy; motionZ = vz;
		particleRed = particleGreen = particleBlue = 1.0F;
		particleScale = (rand.nextFloat() * 0.5F + 0.5F) * 2.0F;
		particleMaxAge = (int) (4.0F / (rand.nextFloat() * 0.9F + 0.1F));
	}

	@Override
	public void onUpdate() {
		prevPosX = posX; prevPosY = posY; prevPosZ = posZ;
		if (particleAge++ >= particleMaxAge) setDead();
		motionY -= 0.04D * particleGravity;
		moveEntity(motionX, motionY, motionZ);
		// Minecraft's particles also scale motionX and motionZ by 0.7 while on the ground, but
		// this stub does not.
		motionX *= 0.98D; motionY *= 0.98D; motionZ *= 0.98D;
	}

	@Override
	protected void entityInit() {
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound tag) {
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound tag) {
	}
}
