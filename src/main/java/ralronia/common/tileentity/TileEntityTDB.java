package ralronia.common.tileentity;

import java.util.List;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityTurret;

import unnamed.AxisAlignedBB;
import unnamed.DamageSource;
import unnamed.EntityLiving;
import unnamed.NBTTagCompound;
import unnamed.TileEntity;

/**
 * Thermal discouragement beam. An emitter (type 1) sends its beam away from the face it is fixed
 * to, up to the first block in the way; a receiver (type 2 or 3) hit by it is active.
 */
public class TileEntityTDB extends TileEntity {
	/** Offsets away from the face fixed to, by sideOn: down, up, z - 1, z + 1, x - 1, x + 1 */
	private static final int[][] AWAY = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

	/** 1 emitter, 2 and 3 receivers */
	public int type;
	/** The neighbour the block is fixed to: 0 above, 1 below, 2 z + 1, 3 z - 1, 4 x + 1, 5 x - 1 */
	public int sideOn;
	/** Receiver: set while an emitter's beam reaches it */
	public boolean active;
	/** Receiver: ticks left before it goes off when no beam renews it */
	public int activeTime;

	public TileEntityTDB() {
		type = 1;
		sideOn = 1;
		active = false;
		activeTime = 0;
	}

	@Override
	public void updateEntity() {
		if (worldObj.isRemote) {
			return;
		}
		if (type != 1) {
			if (activeTime > 0 && --activeTime == 0) {
				setActive(false);
			}
			return;
		}
		// The beam runs through empty cells, at most 32, and ends at the first block.
		int[] d = AWAY[sideOn];
		int n = 1;
		for (; n < 32; n++) {
			int x = xCoord + d[0] * n;
			int y = yCoord + d[1] * n;
			int z = zCoord + d[2] * n;
			if (worldObj.getBlockId(x, y, z) != 0) {
				TileEntity te = worldObj.getBlockTileEntity(x, y, z);
				if (te instanceof TileEntityTDB && ((TileEntityTDB)te).type != 1) {
					TileEntityTDB receiver = (TileEntityTDB)te;
					// Two ticks, so the receiver stays on whether it or this emitter ticks first.
					receiver.activeTime = 2;
					if (!receiver.active) {
						receiver.setActive(true);
					}
				}
				break;
			}
		}
		int mode = RalroNia.getSettings("TDBDoesDamage");
		if (mode > 0) {
			// A 0.2 thick box from this block's face to the face of the cell the beam ends at.
			double r = 0.1D;
			double sx = xCoord + 0.5D + d[0] * 0.5D, sy = yCoord + 0.5D + d[1] * 0.5D, sz = zCoord + 0.5D + d[2] * 0.5D;
			double ex = sx + d[0] * (n - 1), ey = sy + d[1] * (n - 1), ez = sz + d[2] * (n - 1);
			AxisAlignedBB beam = AxisAlignedBB.getBoundingBox(Math.min(sx, ex) - r, Math.min(sy, ey) - r, Math.min(sz, ez) - r,
					Math.max(sx, ex) + r, Math.max(sy, ey) + r, Math.max(sz, ez) + r);
			List list = worldObj.getEntitiesWithinAABB(EntityLiving.class, beam);
			for (int i = 0; i < list.size(); i++) {
				EntityLiving living = (EntityLiving)list.get(i);
				if (!EntityTurret.isSpared(living, mode)) {
					living.attackEntityFrom(new DamageSource("inFire"), RalroNia.getSettings("TDBDamage"));
				}
			}
		}
	}

	/** Switches a receiver and tells its neighbours, whose power changes with it. */
	public void setActive(boolean on) {
		active = on;
		worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
		worldObj.notifyBlocksOfNeighborChange(xCoord, yCoord, zCoord, RalroNia.blockAFP.blockID);
	}

	/** A receiver is not saved active: the beam switches it on again on its next tick. */
	@Override
	public void writeToNBT(NBTTagCompound nbtTag) {
		super.writeToNBT(nbtTag);
		nbtTag.setInteger("type", type);
		nbtTag.setInteger("sideOn", sideOn);
	}

	@Override
	public void readFromNBT(NBTTagCompound nbtTag) {
		super.readFromNBT(nbtTag);
		type = nbtTag.getInteger("type");
		sideOn = nbtTag.getInteger("sideOn");
	}
}
