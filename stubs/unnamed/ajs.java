// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated vector class (Vec3) the portal renderer uses.
package unnamed;

public class ajs {
	private static final ajsPool POOL = new ajsPool();
	public double a, b, c;

	public ajs(double x, double y, double z) {
		a = x; b = y; c = z;
	}

	public static ajsPool a() {
		return POOL;
	}

	/** normalize */
	public ajs b() {
		double l = Math.sqrt(a * a + b * b + c * c);
		return l < 1.0E-4D ? new ajs(0, 0, 0) : new ajs(a / l, b / l, c / l);
	}

	/** rotateAroundX */
	public void a(float angle) {
		double cos = ih.b(angle), sin = ih.a(angle);
		double y = b * cos + c * sin, z = c * cos - b * sin;
		b = y; c = z;
	}

	/** rotateAroundY */
	public void b(float angle) {
		double cos = ih.b(angle), sin = ih.a(angle);
		double x = a * cos + c * sin, z = c * cos - a * sin;
		a = x; c = z;
	}
}
