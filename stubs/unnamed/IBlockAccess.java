// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): read access to the blocks of a world.
package unnamed;

public interface IBlockAccess {
	int getBlockId(int x, int y, int z);

	int getBlockMetadata(int x, int y, int z);

	TileEntity getBlockTileEntity(int x, int y, int z);
}
