// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a player's inventory.
package unnamed;

public class InventoryPlayer {
	public ItemStack[] mainInventory = new ItemStack[36];
	public int currentItem;

	public ItemStack getCurrentItem() {
		return currentItem >= 0 && currentItem < 9 ? mainInventory[currentItem] : null;
	}

	/** getCurrentItem */
	public rj g() {
		return getCurrentItem();
	}
}
