// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a stack of items.
package unnamed;

public class ItemStack extends rj {
	public int itemID, stackSize, itemDamage;
	public NBTTagCompound stackTagCompound;

	public ItemStack(int id, int size, int damage) {
		itemID = id;
		stackSize = size;
		itemDamage = damage;
	}

	public ItemStack(Block block, int size) {
		this(block.blockID, size, 0);
	}

	public ItemStack(Block block, int size, int damage) {
		this(block.blockID, size, damage);
	}

	public ItemStack(Item item, int size) {
		this(item.itemID, size, 0);
	}

	public ItemStack(Item item, int size, int damage) {
		this(item.itemID, size, damage);
	}

	public Item getItem() {
		return Item.itemsList[itemID];
	}

	public Item b() {
		return getItem();
	}

	public int getItemDamage() {
		return itemDamage;
	}

	/**
	 * Prints the numeric id here, where Minecraft prints the item's name.
	 */
	public String toString() {
		return stackSize + "x" + itemID + "@" + itemDamage;
	}
}
