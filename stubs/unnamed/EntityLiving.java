// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a living entity with health.
package unnamed;

public abstract class EntityLiving extends Entity {
	public int health = getMaxHealth();
	public float renderYawOffset;

	public EntityLiving(World world) {
		super(world);
	}

	public int getMaxHealth() {
		return 20;
	}

	@Override
	public boolean canBeCollidedWith() {
		return !isDead;
	}

	@Override
	protected boolean canBePushed() {
		return !isDead;
	}

	@Override
	public float getEyeHeight() {
		return height * 0.85F;
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, int amount) {
		// Minecraft's living entities ignore repeat hits for a short time, apply armour and stay
		// dying for a while before removal, but this stub has none of that.
		if (worldObj.isRemote || health <= 0) return false;
		health -= amount;
		if (health <= 0) setDead();
		return true;
	}

	/** Whether nothing solid stands between the two eyes. */
	public boolean canEntityBeSeen(Entity e) {
		return worldObj.rayTraceBlocks(Vec3.a().a(posX, posY + getEyeHeight(), posZ),
				Vec3.a().a(e.posX, e.posY + e.getEyeHeight(), e.posZ)) == null;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		motionY -= 0.08D;
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.6D; motionY *= 0.98D; motionZ *= 0.6D;
	}

	@Override
	protected void entityInit() {
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound tag) {
		health = tag.getInteger("Health");
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound tag) {
		tag.setInteger("Health", health);
	}
}
