/*
 * Drives one end of a pellet path, either a launcher or a catcher depending on isCatcher. A
 * launcher reacts to a rising redstone edge or an expiring hepReleaseTimer: releaseHEP arms a
 * 21-tick cycle, and the cycle spawns an EntityHEP on the server. An active catcher's releaseHEP
 * spawns a new EntityHEP that carries hepOrigin, clears active, and notifies itself and the block
 * it is attached to. readFromNBT keeps the loaded compound so that the first update can link
 * hepOrigin back to its launcher.
 */
package ralronia.common.tileentity;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityHEP;

import unnamed.NBTTagCompound;
import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.TileEntity;

public class TileEntityHEP extends TileEntity
{

    /**
     * Side from 0 to 5 choosing the neighbour notified on catcher release: 0 y+1, 1 y-1, 2 z+1, 3
     * z-1, 4 x+1, 5 x-1; any other value notifies this block's own position.
     */
    public int sideOn;
    public int activeTime;
    /**
     * Launcher countdown: each tick it drops by one and at zero calls releaseHEP, so a value of 3
     * fires on the third tick; the release still needs powered to be true.
     */
    public int hepReleaseTimer;
    public boolean isCatcher;
    public boolean active;
    public boolean powered;
    public boolean firstUpdate = true;
    public TileEntityHEP hepOrigin = null;
    /**
     * Compound last read from NBT, kept so the first update can look up hepOrigin from its saved
     * coordinates.
     */
    public NBTTagCompound nbt = null;

    public TileEntityHEP()
    {
        sideOn = 1;
        activeTime = 0;
        hepReleaseTimer = 0;
        isCatcher = false;
        active = false;
        powered = false;
    }

    public String getInvName()
    {
        return "High Energy Pellet";
    }

    public void setupType(int side, boolean beCatcher)
    {
    	sideOn = side;
        isCatcher = beCatcher;
    }

    @Override
    public void updateEntity()
    {
    	
        // Runs once: pushes a block update and a neighbour change at its own position with
        // blockAFP's id. Then, for an active catcher, it sets hepOrigin only if the saved
        // coordinates hold a tile entity of this class that is not a catcher.
        if (firstUpdate) {
			firstUpdate = false;

			worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
			worldObj.notifyBlockOfNeighborChange(xCoord, yCoord, zCoord, RalroNia.blockAFP.blockID);
			
			// Restore the launcher link of an active catcher from saved data
			if (isCatcher && active) {
				if(nbt != null) {
					TileEntity te = worldObj.getBlockTileEntity(nbt.getInteger("hepOriginX"), nbt.getInteger("hepOriginY"), nbt.getInteger("hepOriginZ"));
					if(te != null && te instanceof TileEntityHEP) {
						TileEntityHEP hep = (TileEntityHEP) te;
						
						if(!hep.isCatcher) {
							hepOrigin = hep;
						}
					}
				}
			}
		}
    	
        if (!isCatcher)
        {
        	// A rising redstone edge triggers a release; a falling edge only clears the latch.
        	if(!powered && this.isPowered()) {
        		powered = true;
        		releaseHEP();
        	}else if(powered && !this.isPowered()) {
        		powered = false;
        	}
        	
            if (hepReleaseTimer > 0) {
            	hepReleaseTimer -= 1;
            	if(hepReleaseTimer == 0) {
            		releaseHEP();
            	}
            }

            if (active) {
            	// activeTime 0 plays the sound, 10 spawns an EntityHEP on the server, and 20 ends
            	// the cycle; setting -1 before the increment leaves it at 0 for the next shot, so
            	// one activation spans 21 ticks.
            	if(activeTime == 0) {
            		worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
            		worldObj.playSoundEffect(xCoord + 0.5F, yCoord + 0.5F, zCoord + 0.5F, "pg.energy_sing_" + "flyby", 0.5F, 1.0F);
            	}else if(activeTime == 10) {
            		if(!worldObj.isRemote) {
	    	            EntityHEP hep = new EntityHEP(worldObj, this);
	                    worldObj.spawnEntityInWorld(hep);
            		}
            	}else if(activeTime >= 20) {
					active = false;
            		activeTime = -1;
					worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
            	}
            	activeTime++;
            }
        }
    }

    public void releaseHEP() {
        // A launcher arms the cycle only when powered and idle, so repeated calls during a cycle
        // do nothing; a catcher acts only while active.
        if (!isCatcher && !active && powered) {
        	active = true;
        	activeTime = 0;
        } else if (isCatcher && active) {
            if(!worldObj.isRemote) {
	            EntityHEP hep = new EntityHEP(worldObj, this);
				hep.hepOrigin = hepOrigin;
	            worldObj.spawnEntityInWorld(hep);
            }
            
            active = false;
			worldObj.markBlockForUpdate(xCoord, yCoord, zCoord);
			worldObj.notifyBlockOfNeighborChange(xCoord, yCoord, zCoord, RalroNia.blockAFP.blockID);
            
            // Notify the block this catcher is attached to
            int xTile = xCoord;
            int yTile = yCoord;
            int zTile = zCoord;
            if (sideOn == 0) {
                yTile++;
            }
            else if (sideOn == 1) {
                yTile--;
            }
            else if (sideOn == 2) {
                zTile++;
            }
            else if (sideOn == 3) {
                zTile--;
            }
            else if (sideOn == 4) {
                xTile++;
            }
            else if (sideOn == 5) {
                xTile--;
            }
        	worldObj.notifyBlockOfNeighborChange(xTile, yTile, zTile, worldObj.getBlockId(xTile, yTile, zTile));
            
            if(!worldObj.isRemote) {
                // The server sends the changed state to every player in this dimension.
                PacketDispatcher.sendPacketToAllInDimension(getDescriptionPacket(), worldObj.provider.dimensionId);
            }
        }
    }

    public boolean isPowered()
    {
        return worldObj.isBlockIndirectlyGettingPowered(xCoord, yCoord, zCoord);
    }

    @Override
    public Packet getDescriptionPacket()
    {
        // Payload is x, y, z, sideOn, activeTime and hepReleaseTimer as ints, then isCatcher,
        // active and powered as booleans (27 bytes), sent under subtype 11.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(bytes);
        try
        {
            dataStream.writeInt(xCoord);
            dataStream.writeInt(yCoord);
            dataStream.writeInt(zCoord);
            dataStream.writeInt(sideOn);
            dataStream.writeInt(activeTime);
            dataStream.writeInt(hepReleaseTimer);
            dataStream.writeBoolean(isCatcher);
            dataStream.writeBoolean(active);
            dataStream.writeBoolean(powered);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Packet131MapData pkt = new Packet131MapData((short) RalroNia.getNetId(), (short) 11, bytes.toByteArray());
        pkt.isChunkDataPacket = true;
        return pkt;
    }

    @Override
    public void writeToNBT(NBTTagCompound nbt1)
    {
        super.writeToNBT(nbt1);
        nbt1.setInteger("sideOn", sideOn);
        nbt1.setInteger("activeTime", activeTime);
        nbt1.setInteger("hepReleaseTimer", hepReleaseTimer);
        nbt1.setBoolean("isCatcher", isCatcher);
        nbt1.setBoolean("active", active);
        nbt1.setBoolean("powered", powered);
        
        // Origin coordinates are written under the same condition the first update uses to restore
        // them, so an inactive catcher saves no link.
        if(isCatcher && active && hepOrigin != null && !hepOrigin.isCatcher) {
        	nbt1.setInteger("hepOriginX", hepOrigin.xCoord);
        	nbt1.setInteger("hepOriginY", hepOrigin.yCoord);
        	nbt1.setInteger("hepOriginZ", hepOrigin.zCoord);
        }
    }

    @Override
    public void readFromNBT(NBTTagCompound nbt1)
    {
        super.readFromNBT(nbt1);
        sideOn = nbt1.getInteger("sideOn");
        activeTime = nbt1.getInteger("activeTime");
        hepReleaseTimer = nbt1.getInteger("hepReleaseTimer");
        isCatcher = nbt1.getBoolean("isCatcher");
        active = nbt1.getBoolean("active");
        powered = nbt1.getBoolean("powered");
        // Only the compound is kept here; resolving hepOrigin is left to updateEntity.
        nbt = nbt1;
    }
}
