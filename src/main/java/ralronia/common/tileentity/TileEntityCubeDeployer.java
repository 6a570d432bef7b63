/*
 * Runs a redstone-triggered cube dispenser: an off-to-on edge removes any earlier cube and starts
 * a 50-tick deploy animation that spawns an EntityCube of the stored type. While power stays on,
 * it deploys again once the last cube is no longer alive. The type and the power latch are saved
 * to NBT and sent to clients in the description packet, which the block updates at animation steps
 * push out.
 */
package ralronia.common.tileentity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityCube;

import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.NBTTagCompound;
import unnamed.TileEntity;

public class TileEntityCubeDeployer extends TileEntity {
	/** Type of cube to deploy */
	public int type;
	/** Animation tick counter */
	public int deployingTimer;
	/** Whether the deployer is currently powered */
	public boolean powered;
	/** Currently deploying a cube? */
	public boolean deploying;
	/** Skips the update logic on the first tick. */
	public boolean firstUpdate = true;

	/**
	 * Cube spawned by the last deployment; it is not written to NBT, so after a reload it is null
	 * and the next rising edge has nothing to remove.
	 */
	public EntityCube entCubeDeployed = null;

	public TileEntityCubeDeployer() {
		type = 1;
		deployingTimer = 0;
		powered = false;
		deploying = false;
	}

	@Override
	public void updateEntity() {
		// The first call after construction or load only clears the flag and returns; deploy logic
		// starts on the next tick.
		if (firstUpdate) {
			firstUpdate = false;
			return;
		}

		// powered latches the last seen redstone state, so this branch reacts only to an off-to-on
		// edge, and only when no animation is running.
		if (!powered)
		{
			if (this.isPowered() && !deploying) {
				// Remove the previously deployed cube before dropping a new one
				if (entCubeDeployed != null) {
					entCubeDeployed.setDead();
					// Five explode particles appear a quarter of the cube's motion behind its
					// position, each moving with that motion.
					for (int i = 0; i < 5; i++) {
						float scale = 0.25F;
						worldObj.spawnParticle("explode",
								entCubeDeployed.posX - entCubeDeployed.motionX * scale,
								entCubeDeployed.posY - entCubeDeployed.motionY * scale,
								entCubeDeployed.posZ - entCubeDeployed.motionZ * scale,
								entCubeDeployed.motionX, entCubeDeployed.motionY,
								entCubeDeployed.motionZ);
					}
				}
				powered = true;
				deploying = true;
				deployingTimer = 0;
			}
		} else {
			if (!this.isPowered()) {
				// Power lost: only reset once the current animation is done.
				if (!deploying) {
					powered = false;
				}

			} else {
				// Deploy again if the last cube is gone
				if (!deploying
						&& (entCubeDeployed == null || !entCubeDeployed
								.isEntityAlive())) {
					// Only the server starts a redeploy; the block update sends clients a fresh
					// description packet.
					if (!worldObj.isRemote) {
						deploying = true;
						deployingTimer = 0;
						worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
					}

				}
			}
		}

		if (deploying) {
			// Timeline in ticks: 0 opens with a sound and block update, 10 spawns the cube at the
			// block centre 0.4 up (server only), 25 plays the closing sound, 40 updates the block
			// again, 50 ends.
			if (deployingTimer == 0) { // Start of animation
				worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
				worldObj.playSoundEffect(xCoord + 0.5, yCoord + 0.5,
						zCoord + 0.5, "pg" + ".dropper" + "_iris_" + "open_",
						0.1F, 1F);

			} else if (deployingTimer == 10) {
				if (!worldObj.isRemote) {
					EntityCube cube = new EntityCube(worldObj,
							xCoord + 0.5F, yCoord + 0.4F,
							zCoord + 0.5F, type, this);
					worldObj.spawnEntityInWorld(cube);
					entCubeDeployed = cube;
				} else {
					worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
				}

			} else if (deployingTimer == 25) {
				worldObj.playSoundEffect(xCoord + 0.5, yCoord + 0.5,
						zCoord + 0.5, "pg" + ".dropper" + "_iris_" + "close_",
						0.1F, 1F);

			} else if (deployingTimer == 40) {
				worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
			}
			// At 50 the timer is set to 0 and then raised to 1 below; every new deploy resets it
			// to 0 first, so the animation still starts at tick 0.
			if (deployingTimer >= 50) {
				deployingTimer = 0;
				deploying = false;

			}

			deployingTimer++;
		}

	}

	public boolean isPowered() {
		return worldObj
				.isBlockIndirectlyGettingPowered(xCoord, yCoord, zCoord);
	}

	@Override
	public Packet getDescriptionPacket() {
		// Payload is x, y, z and type as ints, then powered as a boolean (17 bytes), sent under
		// subtype 6 of the mod's channel; the reader must use the same order.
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
				(short) RalroNia.getNetId(), (short) 6, bytes.toByteArray());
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
