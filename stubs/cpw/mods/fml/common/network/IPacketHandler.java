// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): receives a mod's packets; side is the side that receives.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.Side;
import unnamed.EntityPlayer;
import unnamed.Packet;

public interface IPacketHandler {
	void onPacketData(Packet packet, Side side, EntityPlayer player);
}
