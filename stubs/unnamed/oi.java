// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the arrow entity class.
package unnamed;

public abstract class oi extends Entity {
	public oi(World w) {
		super(w);
	}
}
