// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an animal.
package unnamed;

public abstract class EntityAnimal extends EntityLiving {
	public EntityAnimal(World world) {
		super(world);
	}
}
