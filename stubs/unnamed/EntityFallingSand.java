// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a falling block; it places its block where it lands.
package unnamed;

public class EntityFallingSand extends Entity {
	public int blockID;

	public EntityFallingSand(World world, double x, double y, double z, int id) {
		super(world);
		blockID = id;
		setSize(0.98F, 0.98F);
		yOffset = height / 2.0F;
		setPosition(x, y, z);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		motionY -= 0.04D;
		moveEntity(motionX, motionY, motionZ);
		if (onGround && !worldObj.isRemote) {
			setDead();
			// This stub always places the block, unlike the game, which drops it as an item where
			// it cannot be placed.
			worldObj.setBlockWithNotify(MathHelper.floor_double(posX), MathHelper.floor_double(posY), MathHelper.floor_double(posZ), blockID);
		}
	}

	protected void entityInit() {
	}

	protected void readEntityFromNBT(NBTTagCompound tag) {
		blockID = tag.getByte("Tile") & 255;
	}

	protected void writeEntityToNBT(NBTTagCompound tag) {
		tag.setByte("Tile", (byte) blockID);
	}
}
