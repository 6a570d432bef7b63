// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an animal a player can tame (a pet).
package unnamed;

public abstract class EntityTameable extends EntityAnimal {
	/**
	 * A plain field, so the client copy never receives it; the host keeps tamed in the data
	 * watcher.
	 */
	private boolean tamed;

	public EntityTameable(World world) {
		super(world);
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean b) {
		tamed = b;
	}
}
