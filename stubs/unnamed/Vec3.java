// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a vector.
package unnamed;

public class Vec3 {
	private static final Vec3Pool POOL = new Vec3Pool();
	public double xCoord, yCoord, zCoord;

	public Vec3(double x, double y, double z) {
		xCoord = x; yCoord = y; zCoord = z;
	}

	public static Vec3Pool a() {
		return POOL;
	}

	public Vec3 addVector(double x, double y, double z) {
		// Always new here; Minecraft takes it from a reusable pool.
		return new Vec3(xCoord + x, yCoord + y, zCoord + z);
	}

	public double distanceTo(Vec3 v) {
		double x = v.xCoord - xCoord, y = v.yCoord - yCoord, z = v.zCoord - zCoord;
		return Math.sqrt(x * x + y * y + z * z);
	}
}
