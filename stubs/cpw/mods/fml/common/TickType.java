// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the kinds of tick.
package cpw.mods.fml.common;

public enum TickType {
	WORLD, RENDER, CLIENT, SERVER, WORLDLOAD
}
