package ralronia.common.item;

/**
 * The orange portal gun.
 */
public class ItemRalroNiaOrange extends ItemRalroNia {
	/**
	 * Behaves as ItemRalroNia; only the type tells orange from blue.
	 */
	public ItemRalroNiaOrange(int id) {
		super(id);
	}
}
