// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the game settings the portal renderer swaps.
package unnamed;

public class GameSettings {
	/** hideGUI */
	public boolean O;
	/** thirdPersonView */
	public int P;
	/** showDebugInfo */
	public boolean Q;
	/** fovSetting */
	public float Y;
}
