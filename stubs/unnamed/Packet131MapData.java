// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the small packet a mod's tile entities and tiny packets use: the mod's net id, a tag, data.
package unnamed;

public class Packet131MapData extends Packet {
	public short itemID, uniqueID;
	public byte[] itemData;
	public boolean isChunkDataPacket;

	public Packet131MapData(short itemID, short uniqueID, byte[] data) {
		this.itemID = itemID;
		this.uniqueID = uniqueID;
		itemData = data;
	}
}
