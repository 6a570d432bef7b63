// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an item type; its id is shifted past the block ids.
package unnamed;

public class Item {
	public static final Item[] itemsList = new Item[32000];
	/** The host's heart item (damage 6 makes a cube bouncy). */
	public static final Item heart = new Item(95);
	public final int itemID, shiftedIndex;
	protected int maxStackSize = 64;
	private String itemName;

	public Item(int id) {
		itemID = shiftedIndex = 256 + id;
		if (itemsList[shiftedIndex] != null) System.out.println("CONFLICT @ " + id);
		itemsList[shiftedIndex] = this;
	}

	/** ItemBlock: a block's item, under the block's id. */
	public Item(Block block) {
		itemID = shiftedIndex = block.blockID;
		itemsList[itemID] = this;
	}

	/** Each tick while the stack is in a player's inventory. */
	public void onUpdate(ItemStack stack, World world, Entity holder, int slot, boolean held) {
	}

	/** A stack used on the face (side) of the block at x, y, z; true when it did something. */
	public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		return false;
	}

	public Item setItemName(String name) {
		itemName = "item." + name;
		return this;
	}

	public String getItemName() {
		return itemName;
	}
}
