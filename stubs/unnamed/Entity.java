// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the base entity: position, motion, box, watched data, and plain per-axis movement.
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class Entity {
	private static int nextEntityID;
	public int entityId = nextEntityID++;
	public World worldObj;
	public double posX, posY, posZ, prevPosX, prevPosY, prevPosZ, motionX, motionY, motionZ;
	public float rotationYaw, rotationPitch, prevRotationYaw, prevRotationPitch;
	public float width = 0.6F, height = 1.8F, yOffset;
	public double renderDistanceWeight = 1.0D;
	public final AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	public boolean onGround, isCollidedHorizontally, isCollidedVertically, isCollided, isDead;
	public boolean isImmuneToFire, ignoreFrustumCheck;
	/** preventEntitySpawning */
	public boolean m;
	public int ticksExisted;
	protected Random rand = new Random();
	protected DataWatcher dataWatcher = new DataWatcher();

	public Entity(World world) {
		worldObj = world;
		setPosition(0, 0, 0);
		entityInit();
	}

	protected abstract void entityInit();

	protected abstract void readEntityFromNBT(NBTTagCompound tag);

	protected abstract void writeEntityToNBT(NBTTagCompound tag);

	public float getShadowSize() {
		return height / 2.0F;
	}

	/**
	 * Minecraft saves position and motion as lists named Pos and Motion, together with rotation,
	 * fall distance, fire and air, but this stub writes six separate doubles, so its tags do not
	 * match a real save.
	 */
	public void writeToNBT(NBTTagCompound tag) {
		tag.setDouble("PosX", posX); tag.setDouble("PosY", posY); tag.setDouble("PosZ", posZ);
		tag.setDouble("MotionX", motionX); tag.setDouble("MotionY", motionY); tag.setDouble("MotionZ", motionZ);
		writeEntityToNBT(tag);
	}

	public void readFromNBT(NBTTagCompound tag) {
		setPosition(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
		motionX = tag.getDouble("MotionX"); motionY = tag.getDouble("MotionY"); motionZ = tag.getDouble("MotionZ");
		readEntityFromNBT(tag);
	}

	protected void setSize(float w, float h) {
		width = w;
		height = h;
		setPosition(posX, posY, posZ);
	}

	public void setPosition(double x, double y, double z) {
		posX = x; posY = y; posZ = z;
		float f = width / 2.0F;
		double minY = y - yOffset;
		boundingBox.setBounds(x - f, minY, z - f, x + f, minY + height, z + f);
	}

	public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
		prevPosX = posX = x; prevPosY = posY = y; prevPosZ = posZ = z;
		prevRotationYaw = rotationYaw = yaw;
		prevRotationPitch = rotationPitch = pitch;
		setPosition(x, y, z);
	}

	public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
		setPositionAndRotation(x, y, z, yaw, pitch);
	}

	public void onUpdate() {
		onEntityUpdate();
	}

	public void onEntityUpdate() {
		prevPosX = posX; prevPosY = posY; prevPosZ = posZ;
		prevRotationYaw = rotationYaw; prevRotationPitch = rotationPitch;
		ticksExisted++;
		if (posY < -64.0D) setDead();
	}

	public void setDead() {
		isDead = true;
	}

	public boolean isEntityAlive() {
		return !isDead;
	}

	/** canBeCollidedWith: every caller asks this name. */
	public boolean L() {
		return canBeCollidedWith();
	}

	public boolean canBeCollidedWith() {
		return false;
	}

	/** canBePushed */
	public boolean M() {
		return canBePushed();
	}

	protected boolean canBePushed() {
		return false;
	}

	public boolean attackEntityFrom(DamageSource source, int amount) {
		return false;
	}

	public float getEyeHeight() {
		return 0.0F;
	}

	public boolean interact(EntityPlayer player) {
		return false;
	}

	public void applyEntityCollision(Entity other) {
		double dx = other.posX - posX, dz = other.posZ - posZ;
		double d = Math.max(Math.abs(dx), Math.abs(dz));
		if (d >= 0.01D) {
			d = Math.sqrt(d);
			dx = dx / d * Math.min(1.0D, 1.0D / d) * 0.05D;
			dz = dz / d * Math.min(1.0D, 1.0D / d) * 0.05D;
			motionX -= dx; motionZ -= dz;
			other.motionX += dx; other.motionZ += dz;
		}
	}

	/** Moves by the given amount, stopping at the collision boxes of the cells in the way, one axis at a time. */
	public void moveEntity(double dx, double dy, double dz) {
		// Unlike Minecraft's moveEntity, this one never steps up onto a ledge and has no sneaking
		// edge check, no web slowdown and no step sounds.
		double ox = dx, oy = dy, oz = dz;
		List<AxisAlignedBB> boxes = worldObj.getCollidingBoundingBoxes(this, boundingBox.addCoord(dx, dy, dz));
		for (AxisAlignedBB b : boxes) dy = offset(b, 1, dy);
		boundingBox.offset(0, dy, 0);
		for (AxisAlignedBB b : boxes) dx = offset(b, 0, dx);
		boundingBox.offset(dx, 0, 0);
		for (AxisAlignedBB b : boxes) dz = offset(b, 2, dz);
		boundingBox.offset(0, 0, dz);
		posX = (boundingBox.minX + boundingBox.maxX) / 2.0D;
		posY = boundingBox.minY + yOffset;
		posZ = (boundingBox.minZ + boundingBox.maxZ) / 2.0D;
		isCollidedHorizontally = ox != dx || oz != dz;
		isCollidedVertically = oy != dy;
		onGround = oy != dy && oy < 0.0D;
		isCollided = isCollidedHorizontally || isCollidedVertically;
		if (ox != dx) motionX = 0;
		if (oy != dy) motionY = 0;
		if (oz != dz) motionZ = 0;
		AxisAlignedBB b = boundingBox;
		for (int x = MathHelper.floor_double(b.minX + 0.001D); x <= MathHelper.floor_double(b.maxX - 0.001D); x++)
			for (int y = MathHelper.floor_double(b.minY + 0.001D); y <= MathHelper.floor_double(b.maxY - 0.001D); y++)
				for (int z = MathHelper.floor_double(b.minZ + 0.001D); z <= MathHelper.floor_double(b.maxZ - 0.001D); z++) {
					Block block = Block.blocksList[worldObj.getBlockId(x, y, z)];
					if (block != null) block.onEntityCollidedWithBlock(worldObj, x, y, z, this);
				}
	}

	private double offset(AxisAlignedBB b, int axis, double d) {
		AxisAlignedBB e = boundingBox;
		double[] lo = {e.minX, e.minY, e.minZ}, hi = {e.maxX, e.maxY, e.maxZ};
		double[] blo = {b.minX, b.minY, b.minZ}, bhi = {b.maxX, b.maxY, b.maxZ};
		for (int i = 0; i < 3; i++) if (i != axis && (bhi[i] <= lo[i] || blo[i] >= hi[i])) return d;
		if (d > 0 && blo[axis] >= hi[axis]) d = Math.min(d, blo[axis] - hi[axis]);
		if (d < 0 && bhi[axis] <= lo[axis]) d = Math.max(d, bhi[axis] - lo[axis]);
		return d;
	}

	public boolean isInWater() {
		return isInsideOf(Material.water);
	}

	public boolean isInLava() {
		return isInsideOf(Material.lava);
	}

	/**
	 * Every cell the full box touches counts here, whereas Minecraft shrinks the box before its
	 * water and lava checks, so merely touching a liquid is not enough there.
	 */
	private boolean isInsideOf(Material m) {
		AxisAlignedBB b = boundingBox;
		for (int x = MathHelper.floor_double(b.minX); x < Math.ceil(b.maxX); x++)
			for (int y = MathHelper.floor_double(b.minY); y < Math.ceil(b.maxY); y++)
				for (int z = MathHelper.floor_double(b.minZ); z < Math.ceil(b.maxZ); z++)
					if (worldObj.getBlockMaterial(x, y, z) == m) return true;
		return false;
	}

	/** dropItem */
	public EntityItem b(int itemID, int count) {
		EntityItem item = new EntityItem(worldObj, posX, posY, posZ, new ItemStack(itemID, count, 0));
		item.delayBeforeCanPickup = 10;
		worldObj.spawnEntityInWorld(item);
		return item;
	}

	public double getDistanceToEntity(Entity e) {
		double x = posX - e.posX, y = posY - e.posY, z = posZ - e.posZ;
		return Math.sqrt(x * x + y * y + z * z);
	}
}
