// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a tick handler.
package cpw.mods.fml.common;

import java.util.EnumSet;

public interface ITickHandler {
	EnumSet<TickType> ticks();

	void tickStart(EnumSet<TickType> type, Object... tickData);

	void tickEnd(EnumSet<TickType> type, Object... tickData);

	String getLabel();
}
