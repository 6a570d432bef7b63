// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the six directions.
package net.minecraftforge.common;

public enum ForgeDirection {
	DOWN, UP, NORTH, SOUTH, WEST, EAST, UNKNOWN
}
