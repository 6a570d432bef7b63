// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the vector pool (here it makes a new vector each call).
package unnamed;

public class Vec3Pool {
	public Vec3 a(double x, double y, double z) {
		return new Vec3(x, y, z);
	}
}
