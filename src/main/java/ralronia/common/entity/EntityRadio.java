package ralronia.common.entity;

import unnamed.EntityLiving;
import unnamed.World;

/**
 * Aperture Science radio (portable jukebox). Turret bullets ricochet off it.
 */
public class EntityRadio extends EntityLiving {
	/**
	 * A type that turret targeting skips; it has no state of its own.
	 */
	public EntityRadio(World world) {
		super(world);
	}
}
