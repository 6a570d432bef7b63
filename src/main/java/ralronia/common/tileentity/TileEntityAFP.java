package ralronia.common.tileentity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityAPG;

import unnamed.Entity;
import unnamed.NBTTagCompound;
import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.TileEntity;

/**
 * One half of an aerial faith plate. The two halves point at each other through AFPPair, and
 * either half throws a touching entity out of the plate's face by power.
 */
public class TileEntityAFP extends TileEntity {
	/** Only the top half drops the plate item */
	public boolean top;
	/** 0 ceiling, 1 floor, anything else wall */
	public int set;
	/** Wall facing: the plate lies on the z = 0 (1), x = 1 (2), z = 1 (3) or x = 0 (4) face */
	public int type;
	/** Launch speed, in blocks per tick */
	public float power;
	/** Skips the support check until the pair has been restored on the first tick. */
	public boolean firstUpdate = true;
	/**
	 * A live link to the other half. It is saved as coordinates and rebuilt on the first tick
	 * after a load.
	 */
	public TileEntityAFP AFPPair = null;
	/**
	 * The compound from readFromNBT, read once for pairX, pairY and pairZ; null for a half that
	 * was placed rather than loaded.
	 */
	public NBTTagCompound nbt = null;

	public TileEntityAFP() {
		top = false;
		set = 1;
		type = 1;
		// Defaults: a floor plate, wall type 1, 1 block per tick.
		power = 1.0F;
	}

	@Override
	public void updateEntity() {
		// Runs on the first tick rather than in readFromNBT because the lookup needs worldObj. The
		// support check follows, so a plate whose pair is gone removes itself.
		if (firstUpdate) {
			firstUpdate = false;
			if (nbt != null && nbt.hasKey("pairX")) {
				TileEntity te = worldObj.getBlockTileEntity(nbt.getInteger("pairX"), nbt.getInteger("pairY"), nbt.getInteger("pairZ"));
				// te != this rejects a pair stored at this half's own coordinates.
				if (te instanceof TileEntityAFP && te != this) {
					AFPPair = (TileEntityAFP)te;
					// Sends the description again so clients learn the pair.
					worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
				}
			}
			worldObj.notifyBlockOfNeighborChange(xCoord, yCoord, zCoord, RalroNia.blockAFP.blockID);
		}
	}

	/**
	 * The direction the plate's face looks out to: down from the ceiling, up from the floor, away
	 * from the wall otherwise (type 1 +z, 2 -x, 3 -z, 4 +x).
	 */
	public ForgeDirection getFacing() {
		if (set == 0) return ForgeDirection.DOWN;
		if (set == 1) return ForgeDirection.UP;
		switch (type) {
		case 1: return ForgeDirection.SOUTH;
		case 2: return ForgeDirection.WEST;
		case 3: return ForgeDirection.NORTH;
		case 4: return ForgeDirection.EAST;
		default: return ForgeDirection.UNKNOWN;
		}
	}

	/** Whether the block the plate lies against, behind its face, is solid. */
	public boolean canStay() {
		ForgeDirection f = getFacing();
		// Example: a floor plate (UP) at y 64 needs a solid block at y 63. A type 1 wall (+z)
		// needs one at z - 1.
		return worldObj.isBlockSolid(xCoord - f.offsetX, yCoord - f.offsetY, zCoord - f.offsetZ);
	}

	/**
	 * Removes this half and then its pair. The link is cut first, so the pair's own removal (from
	 * its support check or from here) does not come back to this half.
	 */
	public void remove() {
		TileEntityAFP pair = AFPPair;
		AFPPair = null;
		worldObj.setBlockWithNotify(xCoord, yCoord, zCoord, 0);
		// The pair is removed only while it is still the tile entity at its cell, so a half that
		// was replaced or already cleared is left alone.
		if (pair != null && worldObj.getBlockTileEntity(pair.xCoord, pair.yCoord, pair.zCoord) == pair) {
			pair.remove();
		}
	}

	/**
	 * Sets the entity's motion along the plate's facing to power. The other components are kept.
	 */
	public void launchEntity(Entity entity) {
		ForgeDirection f = getFacing();
		// Example: a floor plate with power 1.0 sets motionY to 1.0 and leaves motionX and
		// motionZ.
		if (f.offsetX != 0) entity.motionX = f.offsetX * power;
		if (f.offsetY != 0) entity.motionY = f.offsetY * power;
		if (f.offsetZ != 0) entity.motionZ = f.offsetZ * power;
	}

	/**
	 * Whether the plate throws the entity rather than letting a carried block be placed here: it
	 * has its pair and the entity is not an APG entity, as BlockAFP.onEntityCollidedWithBlock asks.
	 */
	public boolean isSuitable(Entity entity) {
		return AFPPair != null && !(entity instanceof EntityAPG);
	}

	@Override
	public Packet getDescriptionPacket() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(bytes);
		// Order: x, y, z, set, type, top, power, a has-pair flag, then the pair's x, y, z only
		// when the flag is true. A reader must follow the same order.
		try {
			dataStream.writeInt(xCoord);
			dataStream.writeInt(yCoord);
			dataStream.writeInt(zCoord);
			dataStream.writeInt(set);
			dataStream.writeInt(type);
			dataStream.writeBoolean(top);
			dataStream.writeFloat(power);
			dataStream.writeBoolean(AFPPair != null);
			if (AFPPair != null) {
				dataStream.writeInt(AFPPair.xCoord);
				dataStream.writeInt(AFPPair.yCoord);
				dataStream.writeInt(AFPPair.zCoord);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Packet kind 12 under the mod's net id, marked as chunk data.
		Packet131MapData pkt = new Packet131MapData(
				(short) RalroNia.getNetId(), (short) 12, bytes.toByteArray());
		pkt.isChunkDataPacket = true;
		return pkt;
	}

	@Override
	public void writeToNBT(NBTTagCompound nbtTag) {
		super.writeToNBT(nbtTag);
		nbtTag.setBoolean("top", top);
		nbtTag.setInteger("set", set);
		nbtTag.setInteger("type", type);
		nbtTag.setFloat("power", power);
		// Without a pair no pairX key is written, so the first update after a load finds no pair.
		if (AFPPair != null) {
			nbtTag.setInteger("pairX", AFPPair.xCoord);
			nbtTag.setInteger("pairY", AFPPair.yCoord);
			nbtTag.setInteger("pairZ", AFPPair.zCoord);
		}
	}

	@Override
	public void readFromNBT(NBTTagCompound nbtTag) {
		super.readFromNBT(nbtTag);
		top = nbtTag.getBoolean("top");
		set = nbtTag.getInteger("set");
		type = nbtTag.getInteger("type");
		power = nbtTag.getFloat("power");
		// The whole compound is kept so the first update can find the pair.
		nbt = nbtTag;
	}
}
