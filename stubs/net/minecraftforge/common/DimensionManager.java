// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the server's worlds by dimension.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import unnamed.World;

public class DimensionManager {
	private static final Map<Integer, World> worlds = new HashMap<Integer, World>();

	public static void setWorld(int id, World world) {
		if (world == null) worlds.remove(id);
		else worlds.put(id, world);
	}

	public static World getWorld(int id) {
		return worlds.get(id);
	}
}
