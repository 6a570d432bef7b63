package ralronia.common.item;

/**
 * The blue portal gun.
 */
public class ItemRalroNiaBlue extends ItemRalroNia {
	/**
	 * Behaves as ItemRalroNia; only the type tells blue from orange.
	 */
	public ItemRalroNiaBlue(int id) {
		super(id);
	}
}
