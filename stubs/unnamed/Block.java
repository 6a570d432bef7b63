// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): block types, their bounds, drops, power and hooks, indexed by id.
package unnamed;

import java.util.ArrayList;
import java.util.Random;

import net.minecraftforge.common.ForgeDirection;

public class Block {
	public static final Block[] blocksList = new Block[4096];
	public static final int[] lightValue = new int[4096];
	public static final Block stone = new Block(1, 1, Material.rock);
	public static final Block bedrock = new Block(7, 17, Material.rock);
	public static final Block waterMoving = new afq(8, Material.water);
	public static final Block waterStill = new afq(9, Material.water);
	public static final Block lavaMoving = new afq(10, Material.lava);
	public static final Block lavaStill = new afq(11, Material.lava).setLightValue(1.0F);
	public static final Block glass = new Block(20, 49, Material.glass);
	/** glass */
	public static final Block M = glass;
	/** pistonMoving: holds a block while a piston moves it. */
	public static final Block ac = new Block(36, 0, Material.piston);
	public static final Block redstoneWire = new BlockRedstoneWire(55);
	/** plantRed (rose) */
	public static final Block ae = new Block(38, 12, Material.plants).setNoCollision();
	/** fenceIron (iron bars) */
	public static final Block bp = new Block(101, 85, Material.iron);
	static {
		// the host's own blocks have their items; a mod's block gets its item from GameRegistry.registerBlock
		for (Block b : blocksList) if (b != null) new Item(b);
	}
	public final int blockID;
	public int textureId;
	public final Material blockMaterial;
	public float blockHardness;
	public boolean isBlockContainer;
	public double minX, minY, minZ, maxX = 1, maxY = 1, maxZ = 1;
	private boolean collides = true;

	public Block(int id, int texture, Material material) {
		if (blocksList[id] != null) throw new IllegalArgumentException("Slot " + id + " is already occupied by " + blocksList[id]);
		blocksList[id] = this;
		blockID = id;
		textureId = texture;
		blockMaterial = material;
	}

	public Block setHardness(float f) {
		blockHardness = f;
		return this;
	}

	public Block setLightValue(float f) {
		lightValue[blockID] = (int) (15.0F * f);
		return this;
	}

	public Block setNoCollision() {
		collides = false;
		return this;
	}

	public void setBlockBounds(float x1, float y1, float z1, float x2, float y2, float z2) {
		minX = x1; minY = y1; minZ = z1; maxX = x2; maxY = y2; maxZ = z2;
	}

	public void setBlockBoundsBasedOnState(IBlockAccess world, int x, int y, int z) {
	}

	public AxisAlignedBB getCollisionBoundingBoxFromPool(World world, int x, int y, int z) {
		if (!collides) return null;
		return AxisAlignedBB.getBoundingBoxFromPool(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
	}

	public int getRenderType() {
		return 0;
	}

	public int getRenderId() {
		return getRenderType();
	}

	public String getTextureFile() {
		return "/terrain.png";
	}

	public int getBlockTextureFromSideAndMetadata(int side, int meta) {
		return textureId;
	}

	public int getLightValue(IBlockAccess world, int x, int y, int z) {
		return lightValue[blockID];
	}

	public boolean isOpaque() {
		return true;
	}

	public boolean isFullCube() {
		return true;
	}

	public boolean isSolidRender() {
		return isFullCube();
	}

	public boolean isSolidBlock() {
		return blockMaterial.isSolid();
	}

	public boolean isBlockNormalCube(World world, int x, int y, int z) {
		return blockMaterial.isSolid() && isOpaque() && isFullCube();
	}

	public boolean isBlockSolidOnSide(World world, int x, int y, int z, ForgeDirection side) {
		return isBlockNormalCube(world, x, y, z);
	}

	public float getBlockHardness(World world, int x, int y, int z) {
		return blockHardness;
	}

	public int getQuantityDropped(Random random) {
		return 1;
	}

	public int quantityDropped(int meta, int fortune, Random random) {
		return getQuantityDropped(random);
	}

	public int idDropped(int meta, Random random) {
		return blockID;
	}

	/**
	 * Minecraft scatters each drop at a random spot in the cell and skips a dropped id of 0 or
	 * below, whereas this stub puts every item at the cell centre, even for id 0.
	 */
	public void dropBlockAsItem(World world, int x, int y, int z, int meta, int fortune) {
		if (world.isRemote) return;
		for (int n = quantityDropped(meta, fortune, world.rand); n > 0; n--) {
			EntityItem item = new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, new ItemStack(idDropped(meta, world.rand), 1, 0));
			item.delayBeforeCanPickup = 10;
			world.spawnEntityInWorld(item);
		}
	}

	/** dropBlockAsItem */
	public void c(World world, int x, int y, int z, int meta, int fortune) {
		dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public boolean hasTileEntity(int meta) {
		return isBlockContainer;
	}

	public TileEntity createTileEntity(World world, int meta) {
		return null;
	}

	/**
	 * Minecraft also lets a block replace one whose material is ground cover, such as a snow layer
	 * or tall grass, but this stub only accepts an empty cell or an afq block.
	 */
	public boolean canPlaceBlockOnSide(World world, int x, int y, int z, int side) {
		return world.getBlockId(x, y, z) == 0 || blocksList[world.getBlockId(x, y, z)] instanceof afq;
	}

	public void onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
	}

	/** onBlockPlaced */
	public void a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		onBlockPlaced(world, x, y, z, side, hitX, hitY, hitZ);
	}

	public void onBlockAdded(World world, int x, int y, int z) {
	}

	public void breakBlock(World world, int x, int y, int z, int id, int meta) {
		if (hasTileEntity(meta)) world.removeBlockTileEntity(x, y, z);
	}

	public void onNeighborBlockChange(World world, int x, int y, int z, int neighborId) {
	}

	public boolean onBlockActivated(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
		return false;
	}

	public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity entity) {
	}

	public void addCreativeItems(ArrayList list) {
		list.add(new ItemStack(this, 1));
	}

	public boolean canProvidePower() {
		return false;
	}

	public boolean isProvidingWeakPower(IBlockAccess world, int x, int y, int z, int side) {
		return false;
	}

	public boolean isProvidingStrongPower(World world, int x, int y, int z, int side) {
		return false;
	}

	public String toString() {
		return getClass().getSimpleName() + "#" + blockID;
	}
}
