package ralronia.common.tileentity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityTurret;

import unnamed.AxisAlignedBB;
import unnamed.DamageSource;
import unnamed.EntityLiving;
import unnamed.NBTTagCompound;
import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.TileEntity;

/**
 * Thermal discouragement beam. An emitter (type 1) sends its beam away from the face it is fixed
 * to, up to the first block in the way; a receiver (type 2 or 3) hit by it is active.
 */
public class TileEntityTDB extends TileEntity {
	/** 1 emitter, 2 and 3 receivers */
	public int type;
	/** The neighbour the block is fixed to: 0 above, 1 below, 2 z + 1, 3 z - 1, 4 x + 1, 5 x - 1 */
	public int sideOn;
	/** Receiver: set while an emitter's beam reaches it */
	public boolean active;
	/** Receiver: ticks left before it goes off when no beam renews it */
	public int activeTime;

	/**
	 * The default is an emitter fixed to the block below, so its beam runs up.
	 */
	public TileEntityTDB() {
		type = 1;
		sideOn = 1;
		active = false;
		activeTime = 0;
	}

	@Override
	public void updateEntity() {
		// Only the server changes state; clients learn it from the description packet.
		if (worldObj.isRemote) {
			return;
		}
		if (type != 1) {
			// Pre-decrement reaches 0 exactly once, so each lapse switches the receiver off once.
			// At 0 the count stays put.
			if (activeTime > 0 && --activeTime == 0) {
				setActive(false);
			}
			return;
		}
		int n = getBeamLength();
		// A length of 32 means no cell was found in the way: the loop stops at 32 without looking
		// at that cell, so nothing there is powered.
		if (n < 32) {
			ForgeDirection d = ForgeDirection.getOrientation(sideOn);
			TileEntity te = worldObj.getBlockTileEntity(xCoord + d.offsetX * n, yCoord + d.offsetY * n, zCoord + d.offsetZ * n);
			// An emitter in the way stops the beam but is never switched on.
			if (te instanceof TileEntityTDB && ((TileEntityTDB)te).type != 1) {
				TileEntityTDB receiver = (TileEntityTDB)te;
				// Two ticks, so the receiver stays on whether it or this emitter ticks first.
				receiver.activeTime = 2;
				// Only on a change, so a steady beam does not cause a block update and neighbour
				// notice every tick.
				if (!receiver.active) {
					receiver.setActive(true);
				}
			}
		}
		// Mode 0 turns damage off; other modes decide, through isSpared, who is left alone. Damage
		// applies along the beam even when it hits nothing.
		int mode = RalroNia.getSettings("TDBDoesDamage");
		if (mode > 0) {
			// 0.1 is the half thickness of the hit box around the beam line.
			List list = worldObj.getEntitiesWithinAABB(EntityLiving.class, getBeamBox(n, 0.1D));
			for (int i = 0; i < list.size(); i++) {
				EntityLiving living = (EntityLiving)list.get(i);
				if (!EntityTurret.isSpared(living, mode)) {
					living.attackEntityFrom(new DamageSource("inFire"), RalroNia.getSettings("TDBDamage"));
				}
			}
		}
	}

	/**
	 * How far the beam runs away from the face fixed to: through empty cells, at most 32, to the
	 * first block (the cell at that distance).
	 */
	public int getBeamLength() {
		// sideOn is used as a ForgeDirection, which points away from the neighbour it names: 1
		// gives +y.
		ForgeDirection d = ForgeDirection.getOrientation(sideOn);
		// Starts at 1 so the emitter's own cell is skipped. The result is 1 to 32; a block right
		// against the face gives 1.
		int n = 1;
		while (n < 32 && worldObj.getBlockId(xCoord + d.offsetX * n, yCoord + d.offsetY * n, zCoord + d.offsetZ * n) == 0) n++;
		return n;
	}

	/**
	 * The beam of the given length, r thick on each side, from this block's face to the face of the
	 * cell it ends at.
	 */
	public AxisAlignedBB getBeamBox(int length, double r) {
		ForgeDirection d = ForgeDirection.getOrientation(sideOn);
		// The box runs from this block's face (centre plus half a block) length - 1 further, to
		// the near face of the end cell. With sideOn 1 at y 64 and length 3, it spans y 65 to y
		// 67, the bottom face of the cell at y 67.
		int len = length - 1;
		double sx = xCoord + 0.5D + d.offsetX * 0.5D, sy = yCoord + 0.5D + d.offsetY * 0.5D, sz = zCoord + 0.5D + d.offsetZ * 0.5D;
		double ex = sx + d.offsetX * len, ey = sy + d.offsetY * len, ez = sz + d.offsetZ * len;
		// min and max keep the box valid when the beam runs in a negative direction.
		return AxisAlignedBB.getBoundingBox(Math.min(sx, ex) - r, Math.min(sy, ey) - r, Math.min(sz, ez) - r,
				Math.max(sx, ex) + r, Math.max(sy, ey) + r, Math.max(sz, ez) + r);
	}

	/** Switches a receiver and tells its neighbours, whose power changes with it. */
	public void setActive(boolean on) {
		active = on;
		worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
		worldObj.notifyBlocksOfNeighborChange(xCoord, yCoord, zCoord, RalroNia.blockAFP.blockID);
	}

	@Override
	public Packet getDescriptionPacket() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(bytes);
		try {
			dataStream.writeInt(xCoord);
			dataStream.writeInt(yCoord);
			dataStream.writeInt(zCoord);
			dataStream.writeInt(type);
			dataStream.writeInt(sideOn);
			// Sent as x, y, z, type, sideOn, active, in this order; whatever reads id 13 has to
			// read them the same way.
			dataStream.writeBoolean(active);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Packet131MapData pkt = new Packet131MapData(
				(short) RalroNia.getNetId(), (short) 13, bytes.toByteArray());
		pkt.isChunkDataPacket = true;
		return pkt;
	}

	/** A receiver is not saved active: the beam switches it on again on its next tick. */
	@Override
	public void writeToNBT(NBTTagCompound nbtTag) {
		super.writeToNBT(nbtTag);
		nbtTag.setInteger("type", type);
		// activeTime is not saved either, so a loaded receiver starts with no countdown.
		nbtTag.setInteger("sideOn", sideOn);
	}

	@Override
	public void readFromNBT(NBTTagCompound nbtTag) {
		super.readFromNBT(nbtTag);
		// A missing key reads as 0, and type 0 ticks as a receiver, because only type 1 emits.
		type = nbtTag.getInteger("type");
		sideOn = nbtTag.getInteger("sideOn");
	}
}
