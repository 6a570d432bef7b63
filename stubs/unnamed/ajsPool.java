// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated vector pool.
package unnamed;

public class ajsPool {
	public ajs a(double x, double y, double z) {
		return new ajs(x, y, z);
	}
}
