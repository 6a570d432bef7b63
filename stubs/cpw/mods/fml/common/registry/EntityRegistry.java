// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the mods' entity classes and their network ids; the world's tracker copies these to the client.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRegistry {
	public static final Map<Class, Integer> netIds = new LinkedHashMap<Class, Integer>();

	public static void registerModEntity(Class cls, String name, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
		// Only the id is kept here, unlike FML, which also uses the tracking arguments.
		netIds.put(cls, id);
	}
}
