/*
 * Turns a block lifted out of the world into a moving entity that falls and is put back as a block
 * where it lands. The full constructor copies the id, metadata and any tile entity from the cell
 * at the spawn position. On the first tick, onUpdate clears that cell. After that, each tick it
 * moves the entity and, depending on the grabBlockMode setting and whether a player holds it,
 * writes block, tile entity and metadata into a target cell and dies. Remote copies built with
 * only a world hold a bedrock placeholder until the server answers a request sent on their first
 * tick.
 */
package ralronia.common.entity;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityAFP;

import unnamed.Block;
import unnamed.BlockContainer;
import unnamed.Entity;
import unnamed.Material;
import unnamed.MathHelper;
import unnamed.MovingObjectPosition;
import unnamed.NBTTagCompound;
import unnamed.TileEntity;
import unnamed.Vec3;
import unnamed.World;
import unnamed.AxisAlignedBB;
import unnamed.afq;

public class EntityBlock extends Entity
{
    /**
     * Counts ticks lived and is incremented first in onUpdate, so the first tick sees 1; the cell
     * removal and the server request both key on age == 1.
     */
    public int age;
    public int blockID;
    public int metadata;
    /**
     * The spawn cell, floored from the spawn position; only the full constructor sets it, and
     * onUpdate clears that cell on tick 1 if it still holds blockID.
     */
    public int xOri;
    public int yOri;
    public int zOri;
    /**
     * Travels with the block and is rebound to the landing cell on placement; null for blocks
     * without one.
     */
    public TileEntity tileentity;
    public Material material;
    /**
     * When true, onUpdate applies no gravity, drag or placement, so the entity only moves by
     * whatever motion it already has.
     */
    public boolean dummy;
    /**
     * True once the block fields hold real data: set by the full constructor, false on remote
     * placeholders. It gates the first-tick cell removal and all client-side physics.
     */
    public boolean setup;

    /**
     * The block fields are set only in a remote world. blockID starts at 7, which onUpdate uses,
     * together with setup being false, to ask the server for the block data.
     */
    public EntityBlock(World world)
    {
        super(world);
        
        this.renderDistanceWeight = 10D;
        this.age = 0;
        this.m = true;
        this.isImmuneToFire = true;
        this.setSize(0.925F, 0.925F);
        // Half the height, so with height 0.925 the box spans 0.4625 below and above posY.
        this.yOffset = this.height / 2.0F;
        
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;

        // A server instance built this way keeps blockID 0 unless NBT is read, and onUpdate kills
        // any entity whose blockID is 0.
        if(world.isRemote) {
        this.blockID = Block.bedrock.blockID;
        material = Block.blocksList[blockID].blockMaterial;
        tileentity = null;
        metadata = 0;
        setup = false;
        }
    }

    public EntityBlock(World world, double x, double y, double z)
    {
        this(world);
        this.setPosition(x, y, z);
    }

    public EntityBlock(World world, double x, double y, double z, int id)
    {
    	this(world, x, y, z, id, false);
    }
    
    public EntityBlock(World world, double x, double y, double z, int id, boolean dummy)
    {
        // Does not chain to the world-only constructor, so it repeats the shared setup and adds
        // the origin cell and the copied block state.
        super(world);
        this.renderDistanceWeight = 10D;
        this.blockID = id;
        this.age = 0;
        this.m = true;
        this.isImmuneToFire = true;
        this.setSize(0.925F, 0.925F);
        this.yOffset = this.height / 2.0F;
        this.setPosition(x, y, z);
        
        this.xOri = MathHelper.floor_double(this.posX);
        this.yOri = MathHelper.floor_double(this.posY);
        this.zOri = MathHelper.floor_double(this.posZ);
        
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        // Setting the previous position to the spawn point makes first-frame interpolation start
        // there rather than at the origin.
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
        this.dummy = dummy;
        
        // id must name a registered block, since its blocksList entry is dereferenced here.
        material = Block.blocksList[blockID].blockMaterial;
        
        // Tile entity and metadata are read from the spawn cell, so the entity must be spawned
        // inside the block it copies for these to match blockID.
        tileentity = world.getBlockTileEntity((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
        metadata = world.getBlockMetadata((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
        
        // leave a fresh tile entity behind; the carried one travels with this entity
        if (tileentity != null && Block.blocksList[blockID] instanceof BlockContainer)
        {
            world.setBlockTileEntity((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z), ((BlockContainer)Block.blocksList[blockID]).createNewTileEntity(world, metadata));
            world.d((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z), 0, 0);
        }
        setup = true;
    }

    protected boolean e_()
    {
        return false;
    }

    protected void entityInit() {}

    @Override
    public boolean L()
    {
        return !this.isDead;
    }

    /**
     * Hands back the given entity's box, not this one's.
     */
    public AxisAlignedBB g(Entity entity)
    {
        return entity.boundingBox;
    }

    public AxisAlignedBB getBoundingBox()
    {
        return this.boundingBox;
    }

    @Override
    public boolean M()
    {
        return !this.isDead;
    }

    protected void e(int amount)

    {
    }

    @Override
    public void onUpdate()
    {
        this.age++;
        this.onEntityUpdate();

        // Id 0 means no block data ever arrived, so the entity dies before touching the world.
        if (this.blockID == 0)
        {
            this.setDead(); 
            return;
        }
        
        // The default target is the cell holding the entity's position; mode 1's ray trace may
        // replace it below.
        int blockX = MathHelper.floor_double(this.posX);
        int blockY = MathHelper.floor_double(this.posY);
        int blockZ = MathHelper.floor_double(this.posZ);
        
        // remove the original block on the first tick; only an entity made from its cell (setup
        // true there) knows where that cell is
        if (age == 1 && setup && worldObj.getBlockId(xOri, yOri, zOri) == blockID)
        {
        worldObj.e(xOri, yOri, zOri, 0);
        }

        // A remote placeholder (bedrock id, setup false) asks the server once for the real block
        // data, sending only its entity id as an int.
        if(this.age == 1 && blockID == Block.bedrock.blockID && worldObj.isRemote && !setup) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(bytes);
            try {
            dataStream.writeInt(this.entityId);
            PacketDispatcher.sendPacketToServer(PacketDispatcher.getTinyPacket(RalroNia.instance, (short)6, bytes.toByteArray()));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        
        // The previous position is stored before moving so rendering can interpolate across the
        // step.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        
        // Runs always on the server and on a client only once setup is true; while grabbed or for
        // a dummy, motion is left untouched here.
        if(!RalroNia.isPlayerGrabbing(this) && !dummy && (setup && worldObj.isRemote || !worldObj.isRemote))
        {
        // About 0.04 gravity then 2% drag: from rest, motionY becomes -0.04 * 0.98 = -0.0392 after
        // one tick.
        this.motionY -= 0.03999999910593033D;
        this.motionX *= 0.9800000190734863D;
        this.motionY *= 0.9800000190734863D;
        this.motionZ *= 0.9800000190734863D;
        
        // The else branch places the block in the current cell. That happens always in mode 3, in
        // mode 2 once onGround is set, and in mode 1 once isCollided is set. Otherwise only mode 1 acts here, and
        // other modes just let the entity fall.
        if(RalroNia.getSettings("grabBlockMode") != 3 && (RalroNia.getSettings("grabBlockMode") != 2 || !this.onGround) && (RalroNia.getSettings("grabBlockMode") != 1 || !this.isCollided))
        {

        MovingObjectPosition movingobjectposition = null;
        // Traces the path of the next step; only a block hit, not an entity, chooses a target
        // cell.
        if (RalroNia.getSettings("grabBlockMode") == 1)
        {
        Vec3 start = Vec3.a().a(this.posX, this.posY, this.posZ);
        Vec3 end = Vec3.a().a(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        movingobjectposition = worldObj.a(start, end, false, true);

        if (movingobjectposition != null && movingobjectposition.entityHit == null)
        {
            blockX = movingobjectposition.blockX;
            blockY = movingobjectposition.blockY;
            blockZ = movingobjectposition.blockZ;


            // Steps out from the struck face into its neighbour: 0 below, 1 above, 2 and 3 are -Z
            // and +Z, 4 and 5 are -X and +X. Hitting the top of a block at y=64 targets y=65.
            if (movingobjectposition.sideHit == 0)
            {
            	blockY--;
            }
            else if (movingobjectposition.sideHit == 1)
            {
            	blockY++;
            }
            else if (movingobjectposition.sideHit == 2)
            {
            	blockZ--;
            }
            else if (movingobjectposition.sideHit == 3)
            {
            	blockZ++;
            }
            else if (movingobjectposition.sideHit == 4)
            {
            	blockX--;
            }
            else if (movingobjectposition.sideHit == 5)
            {
            	blockX++;
            }
            
            int targetId = worldObj.getBlockId(blockX, blockY, blockZ);

            // Placement goes ahead unless the target holds Block.ac's id or is an AFP block whose
            // TileEntityAFP accepts this entity through isSuitable; in those cases the entity
            // lives on.
            if(worldObj.getBlockId(blockX, blockY, blockZ) != Block.ac.blockID && (targetId != RalroNia.blockAFP.blockID || worldObj.getBlockTileEntity(blockX, blockY, blockZ) == null || !(worldObj.getBlockTileEntity(blockX, blockY, blockZ) instanceof TileEntityAFP) || !((TileEntityAFP)worldObj.getBlockTileEntity(blockX, blockY, blockZ)).isSuitable(this)))
            {
            	// The entity dies on both sides, but only the server changes blocks.
            	this.setDead();

            if (!worldObj.isRemote)
            {
            	
            	if (targetId != 0 && !(Block.blocksList[targetId] instanceof afq))
            	{
                    Block.blocksList[targetId].c(worldObj, blockX, blockY, blockZ, worldObj.getBlockMetadata(blockX, blockY, blockZ), 0);
            	}
                
            	if (!worldObj.d(blockX, blockY, blockZ, blockID, metadata))
                {
            		b(blockID, 1);
                }
                else
                {
                	if(Block.blocksList[targetId] instanceof afq)
                	{
                    worldObj.d(blockX, blockY, blockZ, blockID, metadata);

                	}
                        Block.blocksList[blockID].a(worldObj, blockX, blockY, blockZ, movingobjectposition.sideHit, 0.0F, 0.0F, 0.0F);
                	
                	// Before the carried tile entity is installed, it is rebound to the landing
                	// cell and world and revalidated, so its stored contents appear at the new
                	// position.
                	if (tileentity != null)
                	{
                		tileentity.xCoord = blockX;
                		tileentity.yCoord = blockY;
                		tileentity.zCoord = blockZ;
                		tileentity.worldObj = worldObj;
                		tileentity.validate();
                		worldObj.setBlockTileEntity(blockX, blockY, blockZ, tileentity);
                	}
                    
                	// Metadata is set last, with notification, so the final state goes out after
                	// the tile entity is in place.
                	worldObj.setBlockMetadataWithNotify(blockX, blockY, blockZ, metadata);
                }
                }
            }
        }
        }
        }
	    else
	    {
	        // Landing cuts horizontal motion to 70% (0.5 becomes 0.35); this only matters when the
	        // target refuses placement and the entity survives.
	        this.motionX *= 0.699999988079071D;
	        this.motionZ *= 0.699999988079071D;
	        
        // The placement here matches mode 1's but targets the floored current cell and skips the
        // block's a call on the struck side.
        int targetId = worldObj.getBlockId(blockX, blockY, blockZ);

        if(worldObj.getBlockId(blockX, blockY, blockZ) != Block.ac.blockID && (targetId != RalroNia.blockAFP.blockID || worldObj.getBlockTileEntity(blockX, blockY, blockZ) == null || !(worldObj.getBlockTileEntity(blockX, blockY, blockZ) instanceof TileEntityAFP) || !((TileEntityAFP)worldObj.getBlockTileEntity(blockX, blockY, blockZ)).isSuitable(this)))
        {
        	this.setDead();

        if (!worldObj.isRemote)
        {
        	
        	if (targetId != 0 && !(Block.blocksList[targetId] instanceof afq))
        	{
                Block.blocksList[targetId].c(worldObj, blockX, blockY, blockZ, worldObj.getBlockMetadata(blockX, blockY, blockZ), 0);
        	}
            
            if (!worldObj.d(blockX, blockY, blockZ, blockID, metadata))
            {
        		b(blockID, 1);
            }
            else
            {
            	if(Block.blocksList[targetId] instanceof afq)
            	{
                worldObj.d(blockX, blockY, blockZ, blockID, metadata);

            	}
                
            	if (tileentity != null)
            	{
            		tileentity.xCoord = blockX;
            		tileentity.yCoord = blockY;
            		tileentity.zCoord = blockZ;
            		tileentity.worldObj = worldObj;
            		tileentity.validate();
            		worldObj.setBlockTileEntity(blockX, blockY, blockZ, tileentity);
            	}
                
            	worldObj.setBlockMetadataWithNotify(blockX, blockY, blockZ, metadata);
            }
            }
        }
	    }
        }
    }

    @Override
    public void setDead() {
        super.setDead();
    }
    
    /**
     * The id is stored whole as "TileID" and metadata as a single byte; a save with only the
     * older one-byte "Tile" reads that. Metadata is masked to 0..15 on read. With no tile entity,
     * an empty compound is written.
     */
    protected void writeEntityToNBT(NBTTagCompound compound)
    {
        compound.setInteger("TileID", this.blockID);
        compound.setByte("Metadata", (byte)this.metadata);
        NBTTagCompound nbt = new NBTTagCompound();
        if (tileentity != null)
            tileentity.writeToNBT(nbt);
        compound.setCompoundTag("TileEntity", nbt);
    }

    protected void readEntityFromNBT(NBTTagCompound compound)
    {
        this.blockID = compound.hasKey("TileID") ? compound.getInteger("TileID") : compound.getByte("Tile") & 255;
        this.metadata = compound.getByte("Metadata") & 15;
        // Cleared first so reading a plain block over a former container leaves no stale tile
        // entity.
        tileentity = null;
        // For an unregistered id the entry is null and instanceof fails, so tileentity stays null
        // and no tile data is read.
        if (Block.blocksList[blockID] instanceof BlockContainer) {
            tileentity = ((BlockContainer)Block.blocksList[blockID]).createNewTileEntity(worldObj, metadata);
            NBTTagCompound nbt = compound.getCompoundTag("TileEntity");
            tileentity.readFromNBT(nbt);
        }
    }

    public float getShadowSize()
    {
        // No shadow is drawn beneath the carried block.
        return 0.0F;
    }

}
