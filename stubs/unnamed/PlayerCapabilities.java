// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a player's abilities.
package unnamed;

public class PlayerCapabilities {
	public boolean isCreativeMode;
}
