/*
 * Simulates a turret shot as a fast entity that flies straight, finds the first block or entity on
 * each tick's path and reacts to it. The turret constructor offsets the spawn point by barrel,
 * aims along the turret's facing, and calcVelo adds spread and sets the speed. The shooter's id
 * reaches clients through data watcher slot 16, registered in entityInit. onUpdate caps lifetime
 * from the turretRange setting, resolves hits into damage, sounds or particles, smooths rotation
 * and advances the position; nothing is saved.
 */
package ralronia.common.entity;

import java.util.List;

import net.minecraft.client.Minecraft;

import ralronia.common.RalroNia;

import unnamed.Material;
import unnamed.Block;
import unnamed.AxisAlignedBB;
import unnamed.MovingObjectPosition;
import unnamed.Vec3;
import unnamed.NBTTagCompound;
import unnamed.MathHelper;
import unnamed.EntityDamageSource;
import unnamed.Entity;
import unnamed.EntityLiving;
import unnamed.World;
import unnamed.nj;
import unnamed.oi;

public class EntityBullet extends Entity
{
    /**
     * Excluded from entity hits and used as the damage source; null on clients until resolved from
     * slot 16.
     */
    public EntityTurret shooter;
    /**
     * Ticks flown, checked against the range cap at the start of onUpdate and incremented at its
     * end.
     */
    public int liveTime;

    /**
     * shooter stays null here. Remote copies resolve it on their first tick from data watcher slot 16.
     */
    public EntityBullet(World world)
    {
        super(world);
        this.liveTime = 0;
        justSpawned = true;
        yOffset = 0.0F;
        renderDistanceWeight = 10D;
        shooter = null;
        setSize(0.0625F, 0.03125F);
    }

    public EntityBullet(World world, double x, double y, double z) {
    	this(world);
    	setPosition(x, y, z);
    	// Pitch is 1 / (0.9 to 1.1), so roughly 0.91 to 1.11.
    	worldObj.playSoundAtEntity(this, "pg.turret.shoot", 0.4F, 1.0F / (rand.nextFloat() * 0.2F + 0.9F));
    }
    public EntityBullet(World world, EntityTurret turret, int barrel)
    {
        super(world);
        setSize(0.0625F, 0.03125F);
        // Starts at the turret's eye with the turret's yaw and pitch; the barrel number then
        // shifts it.
        setPositionAndRotation(turret.posX, turret.posY + turret.getEyeHeight(), turret.posZ, turret.rotationYaw, turret.rotationPitch);
            // barrels 1 and 3 are the upper ones, 1 and 2 sit on one side, 3 and 4 on the other
            if (barrel == 1 || barrel == 3)
            {
            	// Rows differ by 0.06 up or down; barrel numbers outside 1 to 4 get no offset at
            	// all.
            	this.posY += 0.06D;
            }
            else if (barrel == 2 || barrel == 4)
            {
            	this.posY -= 0.06D;
            }
            if (barrel == 1 || barrel == 2)
            {
            	// The sideways shift of 0.23 follows renderYawOffset converted to radians; at
            	// offset 0 barrel 1 moves +0.23 in X.
            	this.posX += 0.23D * Math.cos(turret.renderYawOffset / 57.29577951308232D);
            	this.posZ += 0.23D * Math.sin(turret.renderYawOffset / 57.29577951308232D);
            }
            else if (barrel == 3 || barrel == 4)
            {
            	this.posX -= 0.23D * Math.cos(turret.renderYawOffset / 57.29577951308232D);
            	this.posZ -= 0.23D * Math.sin(turret.renderYawOffset / 57.29577951308232D);
            }
            
        justSpawned = true;
        shooter = turret;
        // Published in slot 16 so remote copies can find their shooter on the first tick.
        this.dataWatcher.updateObject(16, Integer.valueOf(shooter.entityId));
        yOffset = 0.0F;
        renderDistanceWeight = 10D;
        // Unit direction from yaw and pitch: yaw 0, pitch 0 gives (0, 0, 1); yaw 90 gives about
        // (-1, 0, 0).
        this.motionX = -MathHelper.sin((this.rotationYaw / 180F) * 3.141593F) * MathHelper.cos((this.rotationPitch / 180F) * 3.141593F);
        this.motionZ = MathHelper.cos((this.rotationYaw / 180F) * 3.141593F) * MathHelper.cos((this.rotationPitch / 180F) * 3.141593F);
        this.motionY = -MathHelper.sin((this.rotationPitch / 180F) * 3.141593F);
        // Starts 0.75 blocks ahead along that direction.
        setPosition(posX + motionX * 0.75D, posY + motionY * 0.75D, posZ + motionZ * 0.75D);
        calcVelo(motionX, motionY, motionZ, 3.999F, 2.8F);
    }

    public void calcVelo(double x, double y, double z, float velocity, float inaccuracy)
    {
        // Normalises, adds Gaussian spread with deviation 0.0075 * inaccuracy per axis (0.021 at
        // 2.8), then scales to velocity. A zero vector gives length 0 and NaN motion.
        float length = MathHelper.sqrt_double(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        x += rand.nextGaussian() * 0.0074999998323619366D * inaccuracy;
        y += rand.nextGaussian() * 0.0074999998323619366D * inaccuracy;
        z += rand.nextGaussian() * 0.0074999998323619366D * inaccuracy;
        x *= velocity;
        y *= velocity;
        z *= velocity;
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        float horizontal = MathHelper.sqrt_double(x * x + z * z);
        // atan2(x, z) uses the same convention as the constructor's motion, where +Z is yaw 0, so
        // the model faces its travel.
        this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / 3.1415927410125732D);
        this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, horizontal) * 180.0D / 3.1415927410125732D);
    }

    protected void entityInit()
    {
        // Holds the shooter's entity id, 0 until the turret constructor writes it.
        this.dataWatcher.addObject(16, Integer.valueOf(0));
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        // The cap is ceil((turretRange + 5) / 4) ticks, e.g. range 20 gives 7; the rest of this
        // tick still runs after setDead.
        if(liveTime >= Math.ceil((RalroNia.getSettings("turretRange") + 5.0D)/4.0D))
        {
            this.setDead();
        }
        if(this.justSpawned)
        {
            this.justSpawned = false;

            if(this.worldObj.isRemote)
            {
                if(this.shooter == null) {
                    Entity ent = RalroNia.getEntityByID(this.dataWatcher.getWatchableObjectInt(16));
                    if(ent != null && ent instanceof EntityTurret) {
                        this.shooter = (EntityTurret)ent;
                    }
                }
            } else {
                // The server advances a sixteenth of the motion on the first tick (about 0.25
                // blocks at full speed) and ends a bullet whose cell then holds Block.M's id.
                this.setPosition(posX + motionX/16.0D, posY + motionY/16.0D, posZ + motionZ/16.0D);
                if(this.worldObj.getBlockId((int)Math.floor(this.posX), (int)Math.floor(this.posY), (int)Math.floor(this.posZ)) == Block.M.blockID) {
                	this.setDead();
                	return;
                }
            }
        }
        // Blocks are traced first; a block hit shortens the segment so only entities in front of
        // that block are considered.
        Vec3 start = Vec3.a().a(this.posX, this.posY, this.posZ);
        Vec3 end = Vec3.a().a(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        MovingObjectPosition hit = this.worldObj.rayTraceBlocks(start, end);
        start = Vec3.a().a(this.posX, this.posY, this.posZ);
        end = Vec3.a().a(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);

        if (hit != null)
        {
            end = Vec3.a().a(hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord);
        }

        Entity hitEntity = null;
        // Candidates lie in the box swept by this tick's motion, widened by 0.25.
        List entities = this.worldObj.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.addCoord(this.motionX, this.motionY, this.motionZ).expand(0.25D, 0.25D, 0.25D));
        double closestDistance = 0.0D;

        for (int i = 0; i < entities.size(); ++i)
        {
            Entity candidate = (Entity)entities.get(i);

            if (candidate.L() && !(candidate instanceof nj) && candidate != shooter && !(candidate instanceof oi))
            {
                // Each candidate box grows by 0.3 per side; the nearest intercept wins, with
                // closestDistance 0 meaning none found yet.
                float border = 0.3F;
                AxisAlignedBB box = candidate.boundingBox.expand(border, border, border);
                MovingObjectPosition intercept = box.calculateIntercept(start, end);

                if (intercept != null)
                {
                    double distance = start.distanceTo(intercept.hitVec);

                    if (distance < closestDistance || closestDistance == 0.0D)
                    {
                        hitEntity = candidate;
                        closestDistance = distance;
                    }
                }
            }
        }

        if (hitEntity != null)
        {
            // An entity hit replaces the block hit, since it lies on the shortened segment in
            // front of the block.
            hit = new MovingObjectPosition(hitEntity);
        }

        if (hit != null)
        {
            if (hit.entityHit != null)
            {
            	// APG and radio entities take no damage here, and turrets get a friendly-fire
            	// timer instead of damage.
            	if (hit.entityHit instanceof EntityLiving && !(hit.entityHit instanceof EntityAPG) && !(hit.entityHit instanceof EntityRadio))
            	{
            	EntityLiving living = (EntityLiving)hit.entityHit;

            	if (living != shooter)
            	{
            		if(living instanceof EntityTurret) {
                EntityTurret turretHit = (EntityTurret)living;
                // Restarts ffTime at 60 only once the previous timer has run out, so rapid hits
                // don't extend it.
                if (turretHit.ffTime <= 0 && !(worldObj.isRemote && justSpawned)) {
                    turretHit.ffTime = 60;
                }
            		} else if(rand.nextInt(5) == 0) {
                if(!worldObj.isRemote) {
                    living.attackEntityFrom(new EntityDamageSource("arrow", shooter), RalroNia.getSettings("turretDamage"));
                    worldObj.playSoundEffect(hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord, "pg.turret.flesh_impact_bullet", 0.15F, 1F);
                }
            		} else if(worldObj.isRemote && living == Minecraft.x().h && rand.nextInt(4) == 0) {
            			Minecraft.x().A.b("pg.turret.bulletltor", (float)hit.hitVec.xCoord, (float)hit.hitVec.yCoord, (float)hit.hitVec.zCoord, 0.1F, 1F);
            		}
            		// Any living hit other than the shooter ends the bullet, damaged or not.
            		this.setDead();
            	}
            	}
            	// Cube and radio entities play a ricochet and end the bullet.
            	if (hit.entityHit instanceof EntityCube || hit.entityHit instanceof EntityRadio)
            	{

            	worldObj.playSoundEffect(hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord, "pg.turret.ric", 0.05F, 1.3F);
            	this.setDead();
            	}
            }
            else
            {
                int xTile = hit.blockX;
                int yTile = hit.blockY;
                int zTile = hit.blockZ;
                int inTile = worldObj.getBlockId(xTile, yTile, zTile);

                // A block with Block.bp's id lets the bullet through: it is placed a tenth of its
                // motion past the hit point and flies on.
                if(inTile != Block.bp.blockID)
                {
                // Glass plays a glass sound, fizzler blocks stay silent, and others ricochet;
                // clients also spawn a particle with the block id, side and metadata.
                if(this.worldObj.getBlockMaterial(xTile, yTile, zTile) == Material.glass) {
                	this.worldObj.playSoundEffect(hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord, "random.glass", 0.1F, 1.0F + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
                } else if(inTile != RalroNia.blockFizzler.blockID) {
                worldObj.playSoundEffect(hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord, "pg.turret.ric", 0.05F, 1);
                }
                if(worldObj.isRemote) {
                	RalroNia.proxy.spawnParticle(null, 1, hit.hitVec.xCoord, hit.hitVec.yCoord, hit.hitVec.zCoord, inTile, hit.sideHit, worldObj.getBlockMetadata(xTile, yTile, zTile));
                }
                this.setDead();
                }
                else
                {
        			this.setPosition(hit.hitVec.xCoord + motionX/10D, hit.hitVec.yCoord + motionY/10D, hit.hitVec.zCoord + motionZ/10D);
                }
            }
        }

        float horizontalSpeed = MathHelper.sqrt_double(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.1415927410125732D);
        // Previous angles are shifted by 360 until the difference lies in [-180, 180), then each
        // angle moves 20% of the way: prev 0, new 50 gives 10.
        for (this.rotationPitch = (float)(Math.atan2(this.motionY, horizontalSpeed) * 180.0D / 3.1415927410125732D); this.rotationPitch - this.prevRotationPitch < -180.0F; this.prevRotationPitch -= 360.0F)
        {
            ;
        }

        while (this.rotationPitch - this.prevRotationPitch >= 180.0F)
        {
            this.prevRotationPitch += 360.0F;
        }

        while (this.rotationYaw - this.prevRotationYaw < -180.0F)
        {
            this.prevRotationYaw -= 360.0F;
        }

        while (this.rotationYaw - this.prevRotationYaw >= 180.0F)
        {
            this.prevRotationYaw += 360.0F;
        }

        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;

        // Water ends the bullet after one bubble particle behind it; lava ends it without one.
        if (this.isInWater())
        {
            float bubbleOffset = 0.25F;
            this.worldObj.spawnParticle("bubble", this.posX - this.motionX * bubbleOffset, this.posY - this.motionY * bubbleOffset, this.posZ - this.motionZ * bubbleOffset, this.motionX, this.motionY, this.motionZ);

            setDead();
        }

        if (this.isInLava())
        {
        	setDead();
        }

        // Position advances by the full motion with no drag or gravity; setPosition then refreshes
        // the bounding box.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        setPosition(posX, posY, posZ);
        liveTime++;
    }

    /**
     * Bullets save nothing, so shooter and liveTime are not restored on load.
     */
    public void writeEntityToNBT(NBTTagCompound compound)
    {
    }

    public void readEntityFromNBT(NBTTagCompound compound)
    {
    }

    public float getShadowSize()
    {
        return 0.0F;
    }

    /**
     * True until the first onUpdate, which runs the one-time spawn handling.
     */
    public boolean justSpawned = false;
}
