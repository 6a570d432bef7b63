package ralronia.common.item;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityAFP;

import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.MathHelper;
import unnamed.World;

/**
 * The aerial faith plate stack: a two-cell plate against the face it is used on. A top face gives
 * a floor plate and a bottom face a ceiling plate, whose second cell is the next one in the
 * direction the player faces; a side face gives a wall plate, whose second cell is above the first.
 */
public class ItemAFP extends Item {
	/** The sides a player faces by yaw: 0 south, 1 west, 2 north, 3 east. */
	private static final int[] FACING = {3, 4, 2, 5};

	public ItemAFP(int id) {
		super(id);
	}

	@Override
	public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (world.isRemote) return false;
		ForgeDirection d = ForgeDirection.getOrientation(side);
		// Yaw quarter: 0 gives side 3 (south) and 90 gives side 4 (west). -90 gives index 3, side
		// 5 (east), because & 3 folds any yaw into 0..3.
		ForgeDirection on = side > 1 ? ForgeDirection.UP : ForgeDirection.getOrientation(FACING[MathHelper.floor_double(player.rotationYaw * 4.0F / 360.0F + 0.5D) & 3]);
		int ax = x + d.offsetX, ay = y + d.offsetY, az = z + d.offsetZ;
		int bx = ax + on.offsetX, by = ay + on.offsetY, bz = az + on.offsetZ;
		// Both cells empty, each with a solid block behind it as canStay asks
		if (world.getBlockId(ax, ay, az) != 0 || world.getBlockId(bx, by, bz) != 0 || !world.isBlockSolid(x, y, z)
				|| !world.isBlockSolid(bx - d.offsetX, by - d.offsetY, bz - d.offsetZ)) return false;
		// The half in the cell of the used face becomes top; the halves are linked both ways.
		TileEntityAFP a = place(world, ax, ay, az, side), b = place(world, bx, by, bz, side);
		a.top = true;
		a.AFPPair = b;
		b.AFPPair = a;
		if (!player.capabilities.isCreativeMode) stack.stackSize--;
		return true;
	}

	/** One half: set 0 on a bottom face, 1 on a top face, else a wall whose type faces out of the side used. */
	private TileEntityAFP place(World world, int x, int y, int z, int side) {
		world.setBlockAndMetadataWithNotify(x, y, z, RalroNia.blockAFP.blockID, 15);
		TileEntityAFP t = (TileEntityAFP) world.getBlockTileEntity(x, y, z);
		// Side 0 (bottom) gives set 0 and side 1 (top) gives set 1; every wall side gives 2.
		t.set = side < 2 ? side : 2;
		while (t.getFacing().ordinal() != side) t.type++;
		return t;
	}
}
