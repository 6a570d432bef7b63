// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a kind of damage.
package unnamed;

public class DamageSource {
	public final String damageType;

	public DamageSource(String type) {
		damageType = type;
	}
}
