// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the result of a ray trace: a block face or an entity.
package unnamed;

public class MovingObjectPosition {
	public int blockX, blockY, blockZ, sideHit;
	public Vec3 hitVec;
	public Entity entityHit;

	public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit) {
		blockX = x; blockY = y; blockZ = z; sideHit = side; hitVec = hit;
	}

	public MovingObjectPosition(Entity e) {
		entityHit = e;
		hitVec = Vec3.a().a(e.posX, e.posY, e.posZ);
	}
}
