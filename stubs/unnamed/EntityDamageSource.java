// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): damage dealt by an entity.
package unnamed;

public class EntityDamageSource extends DamageSource {
	public final Entity damageSourceEntity;

	public EntityDamageSource(String type, Entity e) {
		super(type);
		damageSourceEntity = e;
	}
}
