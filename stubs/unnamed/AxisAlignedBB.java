// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a box in world space.
package unnamed;

public class AxisAlignedBB {
	public double minX, minY, minZ, maxX, maxY, maxZ;

	public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
		setBounds(x1, y1, z1, x2, y2, z2);
	}

	public static AxisAlignedBB getBoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
		return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
	}

	public static AxisAlignedBB getBoundingBoxFromPool(double x1, double y1, double z1, double x2, double y2, double z2) {
		// Minecraft reuses pooled boxes here, so a caller must not keep the result, but this stub
		// returns a new box each call.
		return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
	}

	public AxisAlignedBB setBounds(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = x1; minY = y1; minZ = z1; maxX = x2; maxY = y2; maxZ = z2;
		return this;
	}

	public AxisAlignedBB copy() {
		return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** Stretches the box in the direction of the given motion. */
	public AxisAlignedBB addCoord(double x, double y, double z) {
		return new AxisAlignedBB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0),
				maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
	}

	public AxisAlignedBB expand(double x, double y, double z) {
		return new AxisAlignedBB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	public AxisAlignedBB offset(double x, double y, double z) {
		minX += x; minY += y; minZ += z; maxX += x; maxY += y; maxZ += z;
		return this;
	}

	public AxisAlignedBB getOffsetBoundingBox(double x, double y, double z) {
		return copy().offset(x, y, z);
	}

	public boolean intersectsWith(AxisAlignedBB o) {
		return o.maxX > minX && o.minX < maxX && o.maxY > minY && o.minY < maxY && o.maxZ > minZ && o.minZ < maxZ;
	}

	public boolean isVecInside(Vec3 v) {
		return v.xCoord > minX && v.xCoord < maxX && v.yCoord > minY && v.yCoord < maxY && v.zCoord > minZ && v.zCoord < maxZ;
	}

	/** Where the segment a-b first enters this box, or null. */
	public MovingObjectPosition calculateIntercept(Vec3 a, Vec3 b) {
		double t0 = 0, t1 = 1;
		double[] s = {a.xCoord, a.yCoord, a.zCoord}, d = {b.xCoord - a.xCoord, b.yCoord - a.yCoord, b.zCoord - a.zCoord};
		double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
		int side = -1;
		final int[][] faces = {{4, 5}, {0, 1}, {2, 3}};
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) {
				if (s[i] < lo[i] || s[i] > hi[i]) return null;
				continue;
			}
			double ta = (lo[i] - s[i]) / d[i], tb = (hi[i] - s[i]) / d[i];
			int fa = faces[i][0], fb = faces[i][1];
			if (ta > tb) { double t = ta; ta = tb; tb = t; int f = fa; fa = fb; fb = f; }
			if (ta > t0) { t0 = ta; side = fa; }
			if (tb < t1) t1 = tb;
			if (t0 > t1) return null;
		}
		// A start point inside the box leaves side at -1 and returns null, whereas Minecraft's
		// version reports the face the segment leaves through.
		if (side < 0) return null;
		Vec3 hit = Vec3.a().a(s[0] + d[0] * t0, s[1] + d[1] * t0, s[2] + d[2] * t0);
		return new MovingObjectPosition(0, 0, 0, side, hit);
	}
}
