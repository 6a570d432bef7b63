// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): block and tile entity registration.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.List;

import unnamed.Block;
import unnamed.Item;
import unnamed.TileEntity;

public class GameRegistry {
	public static final List<Block> blocks = new ArrayList<Block>();

	/** Registers the block and gives it its item. */
	public static void registerBlock(Block block) {
		blocks.add(block);
		new Item(block);
	}

	public static void registerTileEntity(Class cls, String id) {
		TileEntity.addMapping(cls, id);
	}
}
