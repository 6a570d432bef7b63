package ralronia.common.entity;

import java.util.List;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityHEP;

import unnamed.Entity;
import unnamed.EntityDamageSource;
import unnamed.EntityLiving;
import unnamed.EntityPlayer;
import unnamed.MathHelper;
import unnamed.NBTTagCompound;
import unnamed.TileEntity;
import unnamed.World;

/**
 * High energy pellet. It flies straight away from the face its launcher or catcher is fixed to,
 * bounces off blocks, and is caught by a free catcher whose open face it enters.
 */
public class EntityHEP extends Entity
{
    /** The launcher that fires again when this pellet dies uncaught. */
    public TileEntityHEP hepOrigin;
    /**
     * Counted up before each move; on reaching 201 the pellet dies without moving again.
     */
    public int liveTime;
    /**
     * Set only when a catcher takes the pellet, so setDead leaves the launcher's timer alone.
     */
    public boolean caught;

    /**
     * Starts 0.8 out from the centre of the block, clear of it, at 0.4 blocks per tick. A catcher
     * that releases the pellet sets hepOrigin to its own launcher link afterwards.
     */
    public EntityHEP(World world, TileEntityHEP tile)
    {
        this(world);
        hepOrigin = tile;
        liveTime = 0;
        caught = false;
        // Away from the face fixed to: sideOn is the side it looks out of.
        ForgeDirection d = ForgeDirection.getOrientation(tile.sideOn);
        // Example: sideOn 1 (up) at block (10, 64, 10) starts at (10.5, 65.3, 10.5). The 0.5 box
        // then runs from 65.05, clear of the block top at 65.
        setPosition(tile.xCoord + 0.5D + d.offsetX * 0.8D, tile.yCoord + 0.5D + d.offsetY * 0.8D, tile.zCoord + 0.5D + d.offsetZ * 0.8D);
        motionX = d.offsetX * 0.4D;
        motionY = d.offsetY * 0.4D;
        motionZ = d.offsetZ * 0.4D;
    }

    /** A client's copy, which the host places. */
    public EntityHEP(World world)
    {
        super(world);
        setSize(0.5F, 0.5F);
        // Half the height as yOffset centres the box on posY, so the spawn point is the pellet's
        // middle.
        yOffset = height / 2.0F;
    }

    protected void entityInit() {}

    /**
     * Each tick it moves, then on the server checks for a catcher, then for living things; an axis
     * whose move a block stopped is reversed. It lives 200 ticks.
     */
    @Override
    public void onUpdate()
    {
        super.onUpdate();
        if (++liveTime > 200)
        {
            setDead();
            return;
        }
        // Motion is saved before moveEntity, which zeroes any blocked axis. The saved copy drives
        // the catch direction, the knockback and the bounce.
        double mx = motionX;
        double my = motionY;
        double mz = motionZ;
        moveEntity(mx, my, mz);

        if (!worldObj.isRemote)
        {
            // A catcher is reached when the pellet touches its cell while moving into its open
            // face, against the direction the catcher faces.
            for (int x = MathHelper.floor_double(boundingBox.minX - 0.05D); x <= MathHelper.floor_double(boundingBox.maxX + 0.05D); x++)
            for (int y = MathHelper.floor_double(boundingBox.minY - 0.05D); y <= MathHelper.floor_double(boundingBox.maxY + 0.05D); y++)
            for (int z = MathHelper.floor_double(boundingBox.minZ - 0.05D); z <= MathHelper.floor_double(boundingBox.maxZ + 0.05D); z++)
            {
                TileEntity te = worldObj.getBlockTileEntity(x, y, z);
                if (te instanceof TileEntityHEP)
                {
                    TileEntityHEP catcher = (TileEntityHEP)te;
                    ForgeDirection d = ForgeDirection.getOrientation(catcher.sideOn);
                    // The dot product is below zero only when moving into the open face. Example:
                    // with sideOn 1 (offsetY 1), a pellet falling at my -0.4 gives -0.4 and is
                    // caught. An active catcher takes no second pellet.
                    if (catcher.isCatcher && !catcher.active && d.offsetX * mx + d.offsetY * my + d.offsetZ * mz < 0.0D)
                    {
                        catcher.active = true;
                        // The catcher keeps the launcher link, so a later release still leads back
                        // to the same launcher.
                        catcher.hepOrigin = hepOrigin;
                        worldObj.markBlockForUpdate(x, y, z);
                        worldObj.notifyBlocksOfNeighborChange(x, y, z, RalroNia.blockAFP.blockID);
                        // This must be set before setDead, or the launcher's release timer would
                        // be set as well.
                        caught = true;
                        setDead();
                        return;
                    }
                }
            }

            // hepMode 1 and 2 kill, 3 and 4 knock back; 2 and 4 spare players. The pellet is
            // spent either way.
            int mode = RalroNia.getSettings("hepMode");
            List list = worldObj.getEntitiesWithinAABBExcludingEntity(this, boundingBox);
            for (int i = 0; i < list.size(); i++)
            {
                if (!(list.get(i) instanceof EntityLiving)) continue;
                EntityLiving living = (EntityLiving)list.get(i);
                if ((mode == 2 || mode == 4) && living instanceof EntityPlayer) continue;
                if (mode == 1 || mode == 2)
                {
                    living.attackEntityFrom(new EntityDamageSource("generic", this), 1000);
                }
                else
                {
                    // Adds twice the pellet's motion before the move, so 0.4 per tick becomes 0.8.
                    living.motionX += mx * 2.0D;
                    living.motionY += my * 2.0D;
                    living.motionZ += mz * 2.0D;
                }
                // Only the first living thing in the list is hit.
                setDead();
                return;
            }
        }

        // moveEntity zeroes the motion on an axis it stopped; that axis bounces back.
        if (motionX != mx) motionX = -mx;
        if (motionY != my) motionY = -my;
        if (motionZ != mz) motionZ = -mz;
    }

    /**
     * A pellet that dies uncaught sets its launcher's release timer, so the launcher fires again
     * in 20 ticks if it is still powered.
     */
    @Override
    public void setDead()
    {
        // The isDead check keeps a repeated setDead from setting the timer again. Client copies
        // never touch the launcher.
        if (!isDead && !caught && hepOrigin != null && !worldObj.isRemote)
        {
            hepOrigin.hepReleaseTimer = 20;
        }
        super.setDead();
    }

    /**
     * Pellets save no state.
     */
    protected void writeEntityToNBT(NBTTagCompound compound)
    {
    }

    protected void readEntityFromNBT(NBTTagCompound compound)
    {
    }

    public float getShadowSize()
    {
        return 0.0F;
    }
}
