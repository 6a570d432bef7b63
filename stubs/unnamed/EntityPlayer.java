// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a player.
package unnamed;

public abstract class EntityPlayer extends jw {
	public InventoryPlayer inventory = new InventoryPlayer();
	public PlayerCapabilities capabilities = new PlayerCapabilities();
	public String username = "Player";
	private boolean sneaking;
	public int swingCount;

	public EntityPlayer(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		yOffset = 1.62F;
	}

	/** Also ticks the items in the inventory. */
	@Override
	public void onUpdate() {
		super.onUpdate();
		for (int i = 0; i < inventory.mainInventory.length; i++) {
			ItemStack s = inventory.mainInventory[i];
			if (s != null && s.getItem() != null) s.getItem().onUpdate(s, worldObj, this, i, i == inventory.currentItem);
		}
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean b) {
		sneaking = b;
	}

	public void swingItem() {
		swingCount++;
	}
}
