// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the same small packet under the name the cube uses.
package unnamed;

public class CustomPayloadPacket extends Packet131MapData {
	public CustomPayloadPacket(short itemID, short uniqueID, byte[] data) {
		super(itemID, uniqueID, data);
	}
}
