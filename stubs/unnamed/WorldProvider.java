// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the world's dimension.
package unnamed;

public class WorldProvider {
	public int dimensionId;
}
