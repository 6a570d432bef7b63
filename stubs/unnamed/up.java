// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated World (World extends it).
package unnamed;

public abstract class up {
	/** The sky/fog colour at this time, red, green and blue in a, b, c. */
	public abstract ajs g(float partialTicks);
}
