// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): channels and mod net ids, each with its packet handler.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkRegistry {
	private static final NetworkRegistry INSTANCE = new NetworkRegistry();
	final Map<String, IPacketHandler> channels = new HashMap<String, IPacketHandler>();
	final Map<Integer, IPacketHandler> netIds = new HashMap<Integer, IPacketHandler>();
	final Map<Object, Integer> modIds = new HashMap<Object, Integer>();

	public static NetworkRegistry instance() {
		return INSTANCE;
	}

	/** Registers the mod's handler for its channel and for its tiny packets; returns the mod's net id. */
	public int registerMod(Object mod, String channel, IPacketHandler handler) {
		int id = modIds.size() + 1;
		modIds.put(mod, id);
		netIds.put(id, handler);
		channels.put(channel, handler);
		return id;
	}

	public Map<String, IPacketHandler> getChannels() {
		return channels;
	}
}
