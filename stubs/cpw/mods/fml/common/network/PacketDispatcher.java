// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): hands a packet to the mod's handler on the other side, in the same JVM.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.Side;
import net.minecraft.client.Minecraft;
import unnamed.EntityPlayer;
import unnamed.Packet;
import unnamed.Packet131MapData;

/**
 * Calls the handler at once in this JVM, where FML sends the packet over the connection.
 */
public class PacketDispatcher {
	public static Packet getTinyPacket(Object mod, short tag, byte[] data) {
		return new Packet131MapData(NetworkRegistry.instance().modIds.get(mod).shortValue(), tag, data);
	}

	public static void sendPacketToServer(Packet packet) {
		Minecraft mc = Minecraft.getMinecraft();
		deliver(packet, Side.SERVER, mc == null ? null : (EntityPlayer) mc.h);
	}

	public static void sendPacketToPlayer(Packet packet, EntityPlayer player) {
		deliver(packet, Side.CLIENT, player);
	}

	public static void sendPacketToAllPlayers(Packet packet) {
		Minecraft mc = Minecraft.getMinecraft();
		deliver(packet, Side.CLIENT, mc == null ? null : (EntityPlayer) mc.h);
	}

	/**
	 * Ignores the dimension, unlike FML.
	 */
	public static void sendPacketToAllInDimension(Packet packet, int dimension) {
		sendPacketToAllPlayers(packet);
	}

	private static void deliver(Packet packet, Side side, EntityPlayer player) {
		IPacketHandler handler = packet instanceof Packet131MapData
				? NetworkRegistry.instance().netIds.get((int) ((Packet131MapData) packet).itemID)
				: NetworkRegistry.instance().channels.get(packet.channel);
		if (handler != null) handler.onPacketData(packet, side, player);
	}
}
