// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a block that carries a tile entity.
package unnamed;

public class BlockContainer extends Block {
	protected BlockContainer(int id, int texture, Material material) {
		super(id, texture, material);
		isBlockContainer = true;
	}

	public TileEntity getDefaultTileEntity(World world) {
		return null;
	}

	public TileEntity createNewTileEntity(World world, int meta) {
		return getDefaultTileEntity(world);
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return createNewTileEntity(world, meta);
	}
}
