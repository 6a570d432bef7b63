// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a dropped item stack.
package unnamed;

public class EntityItem extends nj {
	public ItemStack item;
	public int delayBeforeCanPickup;

	public EntityItem(World world, double x, double y, double z, ItemStack stack) {
		super(world);
		setSize(0.25F, 0.25F);
		setPosition(x, y, z);
		item = stack;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (delayBeforeCanPickup > 0) delayBeforeCanPickup--;
		motionY -= 0.04D;
		moveEntity(motionX, motionY, motionZ);
		// Unlike Minecraft's dropped items, these get no ground friction and never despawn.
		motionX *= 0.98D; motionY *= 0.98D; motionZ *= 0.98D;
	}

	protected void entityInit() {
	}

	protected void readEntityFromNBT(NBTTagCompound tag) {
	}

	protected void writeEntityToNBT(NBTTagCompound tag) {
	}
}
