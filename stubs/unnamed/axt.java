// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the TileEntitySpecialRenderer.
package unnamed;

public abstract class axt {
	/** renderTileEntityAt */
	public abstract void a(aji tileentity, double x, double y, double z, float partialTicks);
}
