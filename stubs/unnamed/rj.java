// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated ItemStack (ItemStack extends it).
package unnamed;

public abstract class rj {
	/** getItem */
	public abstract Item b();
}
