// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a villager.
package unnamed;

public class EntityVillager extends EntityLiving {
	public EntityVillager(World world) {
		super(world);
	}
}
