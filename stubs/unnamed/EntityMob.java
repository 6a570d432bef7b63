// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a hostile mob.
package unnamed;

public abstract class EntityMob extends EntityLiving {
	public EntityMob(World world) {
		super(world);
	}
}
