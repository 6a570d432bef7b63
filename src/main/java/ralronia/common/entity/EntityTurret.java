package ralronia.common.entity;

import java.util.List;

import ralronia.common.RalroNia;
import ralronia.common.core.Settings;

import unnamed.Block;
import unnamed.EntityAnimal;
import unnamed.EntityLiving;
import unnamed.EntityMob;
import unnamed.EntityPlayer;
import unnamed.EntityTameable;
import unnamed.EntityVillager;
import unnamed.MovingObjectPosition;
import unnamed.NBTTagCompound;
import unnamed.Vec3;
import unnamed.World;

/**
 * Sentry turret. On the server it fires EntityBullets from its four barrels in turn at the nearest
 * visible living target within turretRange that turretMode and the turret exceptions allow. While
 * ffTime counts down (it was hit by another turret) it holds its fire. A cube that touches it
 * knocks it over, and then it fires no more.
 */
public class EntityTurret extends EntityLiving {
	/**
	 * Decremented before the fire check, so a value of 1 still lets the turret fire on that tick.
	 */
	public int ffTime;
	/**
	 * Saved in NBT. Nothing in this class sets it back to false.
	 */
	public boolean knockedOver;
	/**
	 * The last barrel fired, 1 to 4; 0 before the first shot.
	 */
	public int barrel;

	public EntityTurret(World world) {
		super(world);
		setSize(0.6F, 1.2F);
		ffTime = 0;
		knockedOver = false;
		barrel = 0;
	}

	public void onCubeContact() {
		knockedOver = true;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (ffTime > 0) {
			ffTime--;
		}
		if (worldObj.isRemote || knockedOver || ffTime > 0) {
			return;
		}
		EntityLiving target = findTarget();
		if (target == null) {
			return;
		}
		// Aim the eye at the middle of the target's box; the bullet takes its direction from yaw and pitch.
		double dx = target.posX - posX;
		double dy = (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D - (posY + getEyeHeight());
		double dz = target.posZ - posZ;
		// Example: a target due south (+z) gives yaw 0 and due west (-x) gives 90. A target above
		// gives a negative pitch.
		rotationYaw = renderYawOffset = (float)(Math.atan2(-dx, dz) * 180.0D / Math.PI);
		rotationPitch = (float)(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
		// turretSeesThroughGlass 1: a target seen only through glass is watched, not fired at.
		if (RalroNia.getSettings("turretSeesThroughGlass") == 1 && !canSee(target, false)) return;
		// Cycles 1, 2, 3, 4, 1; a turret that has not fired yet starts at barrel 1.
		barrel = barrel % 4 + 1;
		worldObj.spawnEntityInWorld(new EntityBullet(worldObj, this, barrel));
	}

	/**
	 * The nearest living thing within turretRange that may be shot and that nothing solid hides.
	 */
	public EntityLiving findTarget() {
		// The box search is a cube, so the distance check below trims its corners beyond range.
		double range = RalroNia.getSettings("turretRange");
		List list = worldObj.getEntitiesWithinAABB(EntityLiving.class, boundingBox.expand(range, range, range));
		EntityLiving nearest = null;
		for (int i = 0; i < list.size(); i++) {
			EntityLiving ent = (EntityLiving)list.get(i);
			double distance = getDistanceToEntity(ent);
			// The cheap tests come before the ray trace. The strict less-than keeps the first of
			// equally near targets.
			if (ent != this && !ent.isDead && distance <= range && (nearest == null || distance < getDistanceToEntity(nearest))
					&& isTarget(ent) && canSee(ent, RalroNia.getSettings("turretSeesThroughGlass") > 0)) {
				nearest = ent;
			}
		}
		return nearest;
	}

	/**
	 * turretMode: 1 attacks everything, 2 spares players and tamed pets, 3 also animals and
	 * villagers, 4 also mobs. Turrets, pedestals, radios and the turret exceptions are never shot.
	 */
	public boolean isTarget(EntityLiving ent) {
		// Mode 1 or below spares nobody through isSpared.
		int mode = RalroNia.getSettings("turretMode");
		if (ent instanceof EntityTurret || ent instanceof EntityAPG || ent instanceof EntityRadio || Settings.isEntityTurretException(ent)) {
			return false;
		}
		return !isSpared(ent, mode);
	}

	/**
	 * The exception scale turretMode and TDBDoesDamage share (larger number = more exceptions): 2
	 * spares players and tamed pets, 3 also animals and villagers, 4 also mobs.
	 */
	public static boolean isSpared(EntityLiving ent, int mode) {
		// && binds tighter than ||, so each mode line stands alone. A pet is spared only when
		// tamed.
		return mode >= 2 && (ent instanceof EntityPlayer || ent instanceof EntityTameable && ((EntityTameable)ent).isTamed())
				|| mode >= 3 && (ent instanceof EntityAnimal || ent instanceof EntityVillager)
				|| mode >= 4 && ent instanceof EntityMob;
	}

	/** Whether no block is between the eye and the target's middle; with glass true, glass is looked through. */
	public boolean canSee(EntityLiving ent, boolean glass) {
		Vec3 end = Vec3.a().a(ent.posX, (ent.boundingBox.minY + ent.boundingBox.maxY) / 2.0D, ent.posZ);
		MovingObjectPosition hit = worldObj.rayTraceBlocks(Vec3.a().a(posX, posY + getEyeHeight(), posZ), end);
		// Each pass restarts just past the last glass, so several panes in a row are looked
		// through. Only a non-glass hit ends the loop.
		while (glass && hit != null && worldObj.getBlockId(hit.blockX, hit.blockY, hit.blockZ) == Block.glass.blockID) {
			// The trace goes on from a hundredth of a block past the glass face it met.
			double f = 0.01D / Math.max(0.01D, hit.hitVec.distanceTo(end));
			hit = worldObj.rayTraceBlocks(Vec3.a().a(hit.hitVec.xCoord + (end.xCoord - hit.hitVec.xCoord) * f,
					hit.hitVec.yCoord + (end.yCoord - hit.hitVec.yCoord) * f, hit.hitVec.zCoord + (end.zCoord - hit.hitVec.zCoord) * f), end);
		}
		return hit == null;
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound compound) {
		super.writeEntityToNBT(compound);
		// Only knockedOver is saved; ffTime and barrel start from zero after a load.
		compound.setBoolean("knockedOver", knockedOver);
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound compound) {
		super.readEntityFromNBT(compound);
		knockedOver = compound.getBoolean("knockedOver");
	}
}
