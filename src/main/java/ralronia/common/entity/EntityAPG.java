package ralronia.common.entity;

import unnamed.EntityLiving;
import unnamed.World;

/**
 * Portal gun pedestal. Turret bullets do not hurt it.
 */
public class EntityAPG extends EntityLiving {
	/**
	 * A type that turret targeting and faith plates test for; it has no state of its own.
	 */
	public EntityAPG(World world) {
		super(world);
	}
}
