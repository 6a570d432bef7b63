// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the tick handlers of each side; the host loop calls them.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;

public class TickRegistry {
	public static final List<ITickHandler> server = new ArrayList<ITickHandler>(), client = new ArrayList<ITickHandler>();

	public static void registerTickHandler(ITickHandler handler, Side side) {
		(side == Side.CLIENT ? client : server).add(handler);
	}

	/** Runs one tick of the given type through the side's handlers that want it. */
	public static void tick(Side side, TickType type, Object... data) {
		EnumSet<TickType> set = EnumSet.of(type);
		for (ITickHandler h : side == Side.CLIENT ? client : server) {
			if (!h.ticks().contains(type)) continue;
			// Start and end run back to back here, unlike FML, which runs them around the tick.
			h.tickStart(set, data);
			h.tickEnd(set, data);
		}
	}
}
