// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a packet; built with a channel and data it is a custom payload.
package unnamed;

public class Packet {
	public String channel;
	public byte[] data;

	protected Packet() {
	}

	public Packet(String channel, byte[] data) {
		this.channel = channel;
		this.data = data;
	}
}
