// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): block materials.
package unnamed;

public class Material {
	public static final Material air = new Material(false, false);
	public static final Material rock = new Material(true, false);
	public static final Material glass = new Material(true, false);
	public static final Material iron = new Material(true, false);
	public static final Material water = new Material(false, true);
	public static final Material lava = new Material(false, true);
	public static final Material circuits = new Material(false, false);
	public static final Material plants = new Material(false, false);
	public static final Material piston = new Material(true, false);
	/**
	 * Only these two flags are kept; Minecraft's materials also answer blocksMovement, getCanBurn
	 * and more.
	 */
	private final boolean solid, liquid;

	public Material(boolean solid, boolean liquid) {
		this.solid = solid;
		this.liquid = liquid;
	}

	public boolean isSolid() { return solid; }
	public boolean isLiquid() { return liquid; }
}
