// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated EntityLiving, the type of the render view entity.
package unnamed;

public abstract class jw extends EntityLiving {
	public jw(World world) {
		super(world);
	}

	/** setLocationAndAngles */
	public void b(double x, double y, double z, float yaw, float pitch) {
		setLocationAndAngles(x, y, z, yaw, pitch);
	}
}
