package ralronia.common.tileentity;

import ralronia.common.RalroNia;

import unnamed.AxisAlignedBB;
import unnamed.EntityPlayer;
import unnamed.TileEntity;

/**
 * Checkpoint: powering while a player stands on it. BlockAFP gives the block below strong power
 * then.
 */
public class TileEntityCheckpoint extends TileEntity {
	public boolean powering;

	public TileEntityCheckpoint() {
		powering = false;
	}

	@Override
	public void updateEntity() {
		// A player stands on it while the player's feet are within a quarter block above its top.
		boolean on = !worldObj.getEntitiesWithinAABB(EntityPlayer.class, AxisAlignedBB.getBoundingBox(xCoord, yCoord + 1, zCoord, xCoord + 1, yCoord + 1.25D, zCoord + 1)).isEmpty();
		// Clients are updated and the block below is told only when the state changes.
		if (on != powering) {
			powering = on;
			worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
			// The notice goes to the neighbours of the cell below, so blocks around it see the
			// change in strong power.
			worldObj.notifyBlocksOfNeighborChange(xCoord, yCoord - 1, zCoord, RalroNia.blockAFP.blockID);
		}
	}
}
