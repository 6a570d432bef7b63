// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): redstone wire: powers while its metadata is above 0 (strongly the block it lies on).
package unnamed;

public class BlockRedstoneWire extends Block {
	public BlockRedstoneWire(int id) {
		super(id, 164, Material.circuits);
		setNoCollision();
		setBlockBounds(0, 0, 0, 1, 0.0625F, 1);
	}

	public boolean isOpaque() {
		return false;
	}

	public boolean isFullCube() {
		return false;
	}

	public boolean canProvidePower() {
		return true;
	}

	/**
	 * This stub powers every side, unlike the game's wire, which powers only the sides it points
	 * to.
	 */
	public boolean isProvidingWeakPower(IBlockAccess world, int x, int y, int z, int side) {
		return world.getBlockMetadata(x, y, z) > 0;
	}

	public boolean isProvidingStrongPower(World world, int x, int y, int z, int side) {
		return side == 1 && world.getBlockMetadata(x, y, z) > 0;
	}
}
