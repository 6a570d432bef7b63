/*
 * Tracks every tick whether a redstone signal reaches this block or one neighbour picked by type.
 * It also counts redstone wire directly below the checked position. When the result changes, it
 * marks the block so clients get a new description packet. Type and powered are saved to NBT.
 */
package ralronia.common.tileentity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ralronia.common.RalroNia;

import unnamed.Block;
import unnamed.NBTTagCompound;
import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.TileEntity;

public class TileEntityEEI extends TileEntity {
	/** Facing, selects the neighbouring block whose power is checked */
	public int type;
	public boolean powered;
	
	public TileEntityEEI() {
		type = 2;
		powered = false;
	}

	@Override
	public void updateEntity() {
		// The old value is kept so the block is marked for update only when the result changes,
		// not every tick.
		boolean poweredOri=this.powered;
		int x = this.xCoord;
		int y = this.yCoord;
		int z = this.zCoord;
		// Check the block behind this one instead when it is suitable
		if (this.type == 0 && this.worldObj.r(x, y, z + 1)) {
			// For example, type 2 moves the check to x + 1 when r holds there; a type outside 0 to
			// 3 always checks this block's own position.
			z += 1;
		}
		if (this.type == 1 && this.worldObj.r(x, y, z - 1)) {
			z -= 1;
		}
		if (this.type == 2 && this.worldObj.r(x + 1, y, z)) {
			x += 1;
		}
		if (this.type == 3 && this.worldObj.r(x - 1, y, z)) {
			x -= 1;
		}
		// Powered if the chosen position is indirectly powered, or if redstone wire sits below it
		// and y returns true there.
		powered=this.worldObj.isBlockIndirectlyGettingPowered(x, y, z) || (this.worldObj.getBlockId(x,y-1,z)==Block.redstoneWire.blockID && this.worldObj.y(x, y - 1, z));
		if(poweredOri!=powered)
			this.worldObj.markBlockForUpdate(this.xCoord, this.yCoord, this.zCoord);
	}

	/**
	 * Checks only this block's own position, ignoring type and the wire test used in updateEntity.
	 */
	public boolean isPowered() {
		return worldObj
				.isBlockIndirectlyGettingPowered(xCoord, yCoord, zCoord);
	}

	@Override
	public Packet getDescriptionPacket() {
		// Same layout as the cube deployer packet (coords, type, powered) but under subtype 10.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(bytes);
		try {
			dataStream.writeInt(xCoord);
			dataStream.writeInt(yCoord);
			dataStream.writeInt(zCoord);
			dataStream.writeInt(type);
			dataStream.writeBoolean(powered);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Packet131MapData pkt = new Packet131MapData(
				(short) RalroNia.getNetId(), (short) 10, bytes.toByteArray());
		pkt.isChunkDataPacket = true;
		return pkt;
	}

	@Override
	public void writeToNBT(NBTTagCompound nbtTag) {
		super.writeToNBT(nbtTag);
		nbtTag.setInteger("type", type);
		nbtTag.setBoolean("powered", powered);
	}

	@Override
	public void readFromNBT(NBTTagCompound nbtTag) {
		super.readFromNBT(nbtTag);
		type = nbtTag.getInteger("type");
		powered = nbtTag.getBoolean("powered");
	}
}
