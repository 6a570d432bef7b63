// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the two sides.
package cpw.mods.fml.common;

public enum Side {
	CLIENT, SERVER
}
