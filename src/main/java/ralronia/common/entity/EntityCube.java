/*
 * A physics cube entity whose type, bouncy flag and from-deployer flag live in data watcher slots
 * 16 to 18, so the server's values reach clients. Each onUpdate applies gravity and drag unless a
 * player is grabbing it, pushes or notifies nearby entities, reacts to horizontal collisions with
 * spin, glass breaking and random bounces, and removes the cube in a fizzler or lava depending on
 * settings. A cube tied to a deployer saves the deployer's coordinates. On load, readEntityFromNBT
 * keeps the compound, and the first onUpdate turns it back into a deployer reference. Right-clicks
 * can change the cube's type or make it bouncy, and repeated hits break it into an item.
 */
package ralronia.common.entity;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityCubeDeployer;

import unnamed.AxisAlignedBB;
import unnamed.Block;
import unnamed.DamageSource;
import unnamed.Entity;
import unnamed.EntityItem;
import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.MathHelper;
import unnamed.MovingObjectPosition;
import unnamed.NBTTagCompound;
import unnamed.Packet131MapData;
import unnamed.TileEntity;
import unnamed.World;

/**
 * Weighted cube entity.
 * 
 * type 0 = the cube should be destroyed
 * type 1 = normal weighted cube
 * type 3 = cube can be activated (active resets after a few ticks)
 */

public class EntityCube extends Entity {
	/**
	 * Countdown in updates before timesHit resets; each hit sets it to 20 and onUpdate lowers it
	 * by one.
	 */
	public int lastHit;
	/**
	 * Hits counted while lastHit is running; the fifth one breaks the cube.
	 */
	public int timesHit;
	/**
	 * Counts updates while a type 3 cube is active; active is cleared once this passes 3, so it
	 * lasts four updates.
	 */
	public int activeTimeout;
	/**
	 * Makes the deployer lookup in onUpdate run once, on the first tick after construction or
	 * loading.
	 */
	public boolean firstUpdate;
	public boolean active;
	/**
	 * Last tick's isCollidedHorizontally, so the bounce sound plays only on the tick a collision
	 * ends.
	 */
	public boolean wasCollided;
	/**
	 * Added to roll and yaw each tick the cube is not grabbed; set to a random value in -22..22 on
	 * a horizontal collision and zeroed on the ground when not bouncy.
	 */
	public float rotationChangeFactor;
	public float rotationChangeFactor2;
	/**
	 * Deployer that spawned the cube; null for free cubes. On the server, a from-deployer cube
	 * whose deployer is null is removed.
	 */
	public TileEntityCubeDeployer deployer;
	/**
	 * Saved compound, kept only for from-deployer cubes until the first onUpdate reads the
	 * deployer coordinates from it.
	 */
	public NBTTagCompound nbt;
	public float rotationRoll, prevRotationRoll;
	public int weight;
	public boolean invulnerable;

	/**
	 * setType works here because the superclass constructor has already registered the watcher
	 * slots through entityInit; the defaults are type 1, not bouncy and not from a deployer.
	 */
	public EntityCube(World world) {
		super(world);
		setType(1);
		this.weight = 10;
		invulnerable = true;
		this.setSize(0.925F, 0.925F);
		// Half the height, so posY is the box centre; onUpdate subtracts it again to find the
		// block under the cube's base (0.925 / 2 = 0.4625).
		yOffset = height / 2.0F;
		lastHit = 0;
		timesHit = 0;
		activeTimeout = 0;
		ignoreFrustumCheck = true;
		isImmuneToFire = true;
		rotationRoll = 0.1F;
		rotationChangeFactor = 0;
		rotationChangeFactor2 = 0;
		deployer = null;
		nbt = null;
		this.setFromDeployer(false);
		active = false;
		this.setBouncy(false);
		wasCollided = false;
		firstUpdate = true;
	}

	/**
	 * prevPos is set to the spawn point so position interpolation starts there rather than at the
	 * origin.
	 */
	public EntityCube(World world, double i, double j, double k, int t) {
		super(world);
		setType(t);
		this.weight = 10;
		invulnerable = true;
		ignoreFrustumCheck = true;
		isImmuneToFire = true;
		rotationRoll = 0.1F;

		setSize(0.925F, 0.925F);
		yOffset = height / 2.0F;
		setPosition(i, j, k);
		motionX = 0.0D;
		motionY = 0.0D;
		motionZ = 0.0D;
		prevPosX = i;
		prevPosY = j;
		prevPosZ = k;
		lastHit = 0;
		timesHit = 0;
		activeTimeout = 0;
		rotationChangeFactor = 0;
		rotationChangeFactor2 = 0;
		this.setFromDeployer(false);
		active = false;
		this.setBouncy(false);
		wasCollided = false;
		firstUpdate = true;
		deployer = null;
		nbt = null;
	}
	
	/**
	 * A null dep leaves a plain cube that is not from a deployer.
	 */
	public EntityCube(World world, double i, double j, double k, int t, TileEntityCubeDeployer dep) {
		this(world,i,j,k,t);
		if(dep != null) {
			this.setFromDeployer(true);
			deployer = dep;
		}
	}

	protected boolean canBePushed() {
		return false;
	}

	/**
	 * Getters read these slots instead of fields, so client copies see the server's values; the
	 * byte flags are tested on bit 0 only.
	 */
	protected void entityInit() {
		dataWatcher.addObject(16, Integer.valueOf(1));  // type of cube
		dataWatcher.addObject(17, Byte.valueOf((byte)1));  // if cube bounces
		dataWatcher.addObject(18, Byte.valueOf((byte)0));  // if cube is from deployer
	}
	
	public int getType() {
		return dataWatcher.getWatchableObjectInt(16);
	}
	
	public void setType(int t) {
		dataWatcher.updateObject(16,t);
	}
	
	public boolean getBouncy() {
		return (dataWatcher.getWatchableObjectByte(17) & 1) != 0;
	}
	
	public void setBouncy(boolean bouncy) {
		if(bouncy) {
			dataWatcher.updateObject(17, Byte.valueOf((byte)1));
		} else {
			dataWatcher.updateObject(17, Byte.valueOf((byte)0));
		}
	}
	
	public boolean getFromDeployer() {
		return (dataWatcher.getWatchableObjectByte(18) & 1) != 0;
	}

	public void setFromDeployer(boolean fromDeployer) {
		if(fromDeployer) {
			dataWatcher.updateObject(18, Byte.valueOf((byte)1));
		} else {
			dataWatcher.updateObject(18, Byte.valueOf((byte)0));
		}
	}

	@Override
	public boolean isEntityAlive() {
		return !this.isDead;
	}

	/**
	 * Returns the other entity's own box, so collisions with this cube use that box.
	 */
	public AxisAlignedBB getEntityBoundingBox(Entity entity) {
		return entity.boundingBox;
	}

	public AxisAlignedBB getCollisionBox() {
		return this.boundingBox;
	}

	/**
	 * Checks every block position the box touches, floor(min) to floor(max) inclusive; for minX
	 * 3.2 and maxX 4.1 that is x = 3 and 4. A fizzler block counts unless fizzlerPowered is 1 and
	 * the block is unpowered.
	 */
	public boolean isInFizzler() {
		for (int x = MathHelper.floor_double(boundingBox.minX); x <= MathHelper.floor_double(boundingBox.maxX); x++)
			for (int y = MathHelper.floor_double(boundingBox.minY); y <= MathHelper.floor_double(boundingBox.maxY); y++)
				for (int z = MathHelper.floor_double(boundingBox.minZ); z <= MathHelper.floor_double(boundingBox.maxZ); z++)
					if (worldObj.getBlockId(x, y, z) == RalroNia.blockFizzler.blockID && (RalroNia.getSettings("fizzlerPowered") != 1 || worldObj.isBlockIndirectlyGettingPowered(x, y, z))) return true;
		return false;
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	@Override
	public void onUpdate() {
		prevRotationRoll = rotationRoll;
		onEntityUpdate();
		
		// A loaded deployer cube dies if no deployer stands at the saved coordinates. If the cube
		// is not inside the deployer's own block, it claims entCubeDeployed, or dies when another
		// cube holds it. A cube built with dep has no nbt and skips this.
		if(this.firstUpdate) {
			this.firstUpdate = false;
			if(this.getFromDeployer()) {
				if(nbt != null) {
					TileEntity te = worldObj.getBlockTileEntity(nbt.getInteger("depX"), nbt.getInteger("depY"), nbt.getInteger("depZ"));
					if(te == null || !(te instanceof TileEntityCubeDeployer)) {
						this.setDead();
						return;
					}
					deployer = (TileEntityCubeDeployer)te;
					if(!((int)Math.floor(this.posX) == deployer.xCoord && (int)Math.floor(this.posY-yOffset) == deployer.yCoord &&
								(int)Math.floor(this.posZ) == deployer.zCoord)) {
						if(deployer.entCubeDeployed == null) {
							deployer.entCubeDeployed = this;
						} else {
							this.setDead();
						}
					}
				}
			}
		}

		// Type 0 removes the cube on its next tick.
		if(this.getType() == 0)
		{
			this.setDead();
			return;
		}
	
		// When the countdown reaches zero without a new hit, the hit combo starts over.
		if (lastHit > 0) {
			lastHit--;
			
			if (lastHit == 0) {
				timesHit = 0;
			}
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		moveEntity(this.motionX, this.motionY, this.motionZ);
		
		// Only type 3 cubes time out; activeTimeout goes 1, 2, 3, 4 and resets on the fourth
		// update.
		if(this.getType() == 3 && this.active) {
			activeTimeout++;
			if(activeTimeout > 3) {
				activeTimeout = 0;
				active = false;
			}
		}

		// Gravity before drag: a cube at rest gets motionY = (0 - 0.04) * 0.98 = -0.0392.
		if(!RalroNia.isPlayerGrabbing(this)) {
			motionY -= 0.04F;
			this.motionX *= 0.98F;
			this.motionY *= 0.98F;
			this.motionZ *= 0.98F;
			
			if(this.getFromDeployer() && !worldObj.isRemote && deployer == null) {
				this.setDead();
			}

			// The search box grows by the current speed, so a fast cube finds entities it will
			// reach this tick.
			List list = worldObj.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(0.05F + Math.abs(this.motionX), 0.0D + Math.abs(this.motionY), 0.05F + Math.abs(this.motionZ)));
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Entity entity = (Entity)list.get(i);
					// Cubes and EntityBlocks lying wholly below this cube are not pushed, so a
					// stacked cube does not shove the one it rests on.
					if(entity.L() && entity.boundingBox.minY < this.boundingBox.maxY) {
						if(!((entity instanceof EntityCube || entity instanceof EntityBlock) && entity.boundingBox.maxY <= this.boundingBox.minY)) {
							applyEntityCollision(entity);
						}
					}
					// Turrets that are not grabbed and overlap the cube vertically are told about
					// the contact.
					if(entity instanceof EntityTurret && !RalroNia.isPlayerGrabbing(entity) && entity.boundingBox.minY < this.boundingBox.maxY) {
						((EntityTurret)entity).onCubeContact();
					}
				}
			}
			
			rotationRoll += rotationChangeFactor;
			rotationYaw += rotationChangeFactor;
			
			// The probe block lies three motion steps ahead; for posX 10.5 and motionX 0.2,
			// floor(11.1) gives 11. Glass there plays a sound, and on the server it breaks one
			// time in four.
			if(this.isCollidedHorizontally) {
				rotationChangeFactor = rand.nextInt(23) * (rand.nextInt(2) == 0 ? 1 : -1);
				rotationChangeFactor2 = rand.nextInt(23) * (rand.nextInt(2) == 0 ? 1 : -1);
				
				int pX = (int)Math.floor(this.posX + 3 * this.motionX);
				int pY = (int)Math.floor(this.posY + 3 * this.motionY);
				int pZ = (int)Math.floor(this.posZ + 3 * this.motionZ);
				if(worldObj.getBlockId(pX, pY, pZ) == Block.glass.blockID) {
					worldObj.playSoundEffect(pX, pY, pZ, "random.glass", 0.6F, 1F + (rand.nextFloat() - rand.nextFloat()) * 0.2F);
	
					if (!worldObj.isRemote && rand.nextInt(4) == 0) {
						worldObj.playAuxSFX(2001, pX, pY, pZ, Block.glass.blockID);
						worldObj.setBlock(pX, pY, pZ, 0);
					}
				}
				// Only the server sets the new velocity: a vertical part up to ±1 and a horizontal
				// part along sin and cos of the yaw.
				if (this.getBouncy() && !worldObj.isRemote) {
					this.motionY = rand.nextFloat() * (rand.nextInt(2) == 0 ? 1 : -1);
					this.motionX = rand.nextFloat() * Math.sin(rotationYaw);
					this.motionZ = rand.nextFloat() * Math.cos(rotationYaw);
				}
			}

			if(wasCollided && !this.isCollidedHorizontally && this.getBouncy()) {
				worldObj.playSoundAtEntity(this, "pg.phys_bouncy_cube_lg_", 0.2F, 1.0F);
			}
			
			// Scaling by a random factor below 0.8 each tick stops a resting non-bouncy cube
			// within a few ticks.
			if(this.onGround && !this.getBouncy()) {
				rotationChangeFactor = 0;
				rotationChangeFactor2 = 0;
				rotationYaw *= 0.8D;
				// motion is lower if the cube is on the ground
				this.motionX *= rand.nextFloat() * 0.8F;
				this.motionY *= rand.nextFloat() * 0.8F;
				this.motionZ *= rand.nextFloat() * 0.8F;
			}
			
			wasCollided = this.isCollidedHorizontally;
		}

		// fizzlerCubeMode 1 removes cubes in fizzlers, 2 in lava and 3 in either; any other value
		// removes them in neither.
		if((this.isInFizzler() && (RalroNia.getSettings("fizzlerCubeMode") == 1 || RalroNia.getSettings("fizzlerCubeMode") == 3)) || (this.isInLava() && (RalroNia.getSettings("fizzlerCubeMode") == 2 || RalroNia.getSettings("fizzlerCubeMode") == 3))) {
			this.setDead();
			for (int particle = 0; particle < 5; particle++) {
				float offset = 0.25F;
				worldObj.spawnParticle("explode", this.posX - this.motionX * offset, this.posY - this.motionY * offset, this.posZ - this.motionZ * offset, this.motionX, this.motionY, this.motionZ);
			}
		}
		
		// Water clears bouncy until a player sets it again.
		if(this.isInWater()) {
			this.setBouncy(false);
		}
	}

	/**
	 * On the client, deployer cubes also show explosion particles when removed.
	 */
	@Override
	public void setDead()
	{
		super.setDead();
		if(worldObj.isRemote && this.getFromDeployer()) {
			for (int particle = 0; particle < 5; particle++) {
				float offset = 0.25F;
				worldObj.spawnParticle("explode", this.posX - this.motionX * offset, this.posY - this.motionY * offset, this.posZ - this.motionZ * offset, this.motionX, this.motionY, this.motionZ);
			}
		}
	}

	@Override
	public boolean interact(EntityPlayer entityplayer) {
		return handleInteraction(entityplayer);
	}

	/**
	 * person rightclicks cube
	 */
	public boolean handleInteraction(EntityPlayer entityplayer) {
		ItemStack heldItem = entityplayer.inventory.getCurrentItem();
		
		if(!this.getFromDeployer()) {
			if(this.getType() == 1 && heldItem != null && heldItem.getItem().itemID == Block.ae.blockID) {
				if (!entityplayer.capabilities.isCreativeMode && !worldObj.isRemote) {
					heldItem.stackSize--;
					// The emptied stack is cleared only when the selected slot is a hotbar index
					// from 0 to 8.
					if (heldItem.stackSize == 0 && entityplayer.inventory.currentItem < 9 && entityplayer.inventory.currentItem >= 0) {
						entityplayer.inventory.mainInventory[entityplayer.inventory.currentItem] = null;
					}
				}
				this.setType(2);
			}
			
			if(this.getType() == 2) {
				entityplayer.swingItem();
				if(!worldObj.isRemote) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					DataOutputStream dataStream = new DataOutputStream(bytes);
					try {
						dataStream.writeInt(this.entityId);
					} catch(IOException e) {
						e.printStackTrace();
					}
					PacketDispatcher.sendPacketToAllInDimension(new Packet131MapData((short) RalroNia.getNetId(), (short) 0, bytes.toByteArray()), worldObj.provider.dimensionId);
				} else if(heldItem == null || heldItem.itemID != Item.heart.itemID || heldItem.getItemDamage() != 6){
					return true;
				}
			}
		}
			
		if(heldItem != null && heldItem.itemID == Item.heart.itemID && heldItem.getItemDamage() == 6) {
			this.setBouncy(true);
			entityplayer.swingItem();
			if (!entityplayer.capabilities.isCreativeMode && !worldObj.isRemote) {
				heldItem.stackSize--;
				if (heldItem.stackSize == 0 && entityplayer.inventory.currentItem < 9 && entityplayer.inventory.currentItem >= 0) {
					entityplayer.inventory.mainInventory[entityplayer.inventory.currentItem] = null;
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
    /**
     * Type 1 gives damage 0, type 2 gives 1, and type 3 or higher gives 6.
     */
    public ItemStack getPickedResult(MovingObjectPosition target)
    {
    	return new ItemStack(RalroNia.itemWeightedCube, 1, getType() <= 2 ? getType()-1 : 6);
    }

	protected void handleStatus(int status)
	{
	}

	/**
	 * Each hit bumps the cube up; five hits in quick succession break it and drop it as an item.
	 */
	@Override
	public boolean attackEntityFrom(DamageSource damagesource, int i) {
		// Only applies when cubeIsInvincible is not 1 and the cube is not from a deployer. Each
		// hit restarts the 20-update countdown, so five hits must come closer together than that.
		// The method always returns false.
		if(RalroNia.getSettings("cubeIsInvincible") != 1 && !this.getFromDeployer()) {
			this.lastHit = 20;
			this.timesHit++;
			this.motionY += 0.1;
			// The !isDead check keeps a cube that is already broken from dropping a second item.
			if (this.timesHit >= 5 && !isDead) {
				for (int j = 0; j < 3; j++) {
					double vx = rand.nextGaussian() * 0.02D;
					double vy = rand.nextGaussian() * 0.02D;
					double vz = rand.nextGaussian() * 0.02D;
					worldObj.spawnParticle("explode", (this.posX + (rand.nextFloat() * this.width * 2.0F)) - this.width, this.posY + rand.nextFloat() * this.height, (this.posZ + (rand.nextFloat() * this.width * 2.0F)) - this.width, vx, vy, vz);
				}
				this.setDead();
				if(!worldObj.isRemote) {
					float spread = 0.7F;
					// Each offset falls between 0.15 and 0.85 (random * 0.7 + 0.15), so the item
					// appears inside the cube's block.
					double dx = worldObj.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
					double dy = worldObj.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
					double dz = worldObj.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
					EntityItem entityitem = new EntityItem(worldObj, this.posX + dx, this.posY + dy, this.posZ + dz, new ItemStack(RalroNia.itemWeightedCube, 1, getType() <= 2 ? getType()-1 : 6));
					entityitem.delayBeforeCanPickup = 10;
					worldObj.spawnEntityInWorld(entityitem);
				}
			}
		}
		return false;
	}

	/**
	 * (abstract) Protected helper method to write subclass entity data to NBT.
	 */
	protected void writeEntityToNBT(NBTTagCompound nbttagcompound)
	{
		// The deployer coordinates are written only while a deployer is linked.
		nbttagcompound.setByte("type", (byte)this.getType());
		nbttagcompound.setBoolean("fromDeployer", this.getFromDeployer());
		nbttagcompound.setBoolean("bouncy", this.getBouncy());
		if(this.getFromDeployer() && deployer != null) {
			nbttagcompound.setInteger("depX", deployer.xCoord);
			nbttagcompound.setInteger("depY", deployer.yCoord);
			nbttagcompound.setInteger("depZ", deployer.zCoord);
		}
	}

	/**
	 * (abstract) Protected helper method to read subclass entity data from NBT.
	 */
	@Override
	protected void readEntityFromNBT(NBTTagCompound nbttagcompound) {
		// Masking with 255 reads the byte as unsigned, so type 200, saved as -56, loads back as
		// 200.
		this.setType(nbttagcompound.getByte("type") & 255);
		this.setFromDeployer(nbttagcompound.getBoolean("fromDeployer"));
		this.setBouncy(nbttagcompound.getBoolean("bouncy"));
		if(this.getFromDeployer()) {
			// The lookup is left to the first onUpdate, which reads depX, depY and depZ from this
			// compound.
			this.nbt = nbttagcompound;
		}
	}

	@Override
	public float getShadowSize()
	{
		// Zero means no shadow is drawn under the cube.
		return 0;
	}
}
