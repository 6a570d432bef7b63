// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated class of dropped items (EntityItem extends it).
package unnamed;

public abstract class nj extends Entity {
	public nj(World w) {
		super(w);
	}
}
