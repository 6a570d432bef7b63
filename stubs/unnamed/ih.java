// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated MathHelper (a = sin, b = cos).
package unnamed;

public class ih {
	public static float a(float f) {
		return MathHelper.sin(f);
	}

	public static float b(float f) {
		return MathHelper.cos(f);
	}
}
