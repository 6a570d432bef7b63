// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the six directions, indexed as block sides, with their offsets.
package net.minecraftforge.common;

public enum ForgeDirection {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0), UNKNOWN(0, 0, 0);

	public final int offsetX, offsetY, offsetZ;

	ForgeDirection(int x, int y, int z) {
		offsetX = x;
		offsetY = y;
		offsetZ = z;
	}

	/** The direction of side 0 to 5; any other number is UNKNOWN. */
	public static ForgeDirection getOrientation(int side) {
		return side >= 0 && side < 6 ? values()[side] : UNKNOWN;
	}
}
