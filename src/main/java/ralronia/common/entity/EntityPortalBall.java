package ralronia.common.entity;

import unnamed.Entity;
import unnamed.NBTTagCompound;
import unnamed.World;

/**
 * The orange/blue ball a portal gun shoots. Its particles take their tint from colour.
 */
public class EntityPortalBall extends Entity {
	/**
	 * The particle tint. It is saved under "colour", so it survives a reload.
	 */
	public int colour;

	public EntityPortalBall(World world) {
		super(world);
	}

	protected void entityInit() {
	}

	protected void readEntityFromNBT(NBTTagCompound compound) {
		colour = compound.getInteger("colour");
	}

	protected void writeEntityToNBT(NBTTagCompound compound) {
		compound.setInteger("colour", colour);
	}
}
