/*
 * Tests the entity that carries a lifted block. lift() puts a block at an offset from x0 and
 * spawns an EntityBlock at the centre of that cell. Each test then ticks the server and checks
 * where the block is placed. The grabBlockMode setting picks how it lands, and modes 1, 2 and 3
 * are tried. The tests also cover an NBT round trip, a tile entity carried along, and the client's
 * copy of the entity.
 */
package ralronia.common.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ralronia.Arena;

import unnamed.Block;
import unnamed.BlockContainer;
import unnamed.EntityItem;
import unnamed.Material;
import unnamed.NBTTagCompound;
import unnamed.TileEntity;
import unnamed.World;

class EntityBlockTest extends Arena {
	/** A plain block with a tile entity that holds a number, its id above one byte. */
	static final Block CRATE = new BlockContainer(300, 0, Material.rock) {
		public TileEntity createNewTileEntity(World world, int meta) {
			return new Contents();
		}
	};
	static {
		// Runs once when the class loads, so Contents has a name under which it can be written to
		// NBT and read back.
		TileEntity.addMapping(Contents.class, "TestCrate");
	}

	public static class Contents extends TileEntity {
		/**
		 * A marker that shows the carried tile entity survived unchanged.
		 */
		int n;

		public void writeToNBT(NBTTagCompound tag) {
			super.writeToNBT(tag);
			tag.setInteger("n", n);
		}

		public void readFromNBT(NBTTagCompound tag) {
			super.readFromNBT(tag);
			n = tag.getInteger("n");
		}
	}

	EntityBlock lift(int x, int y, int z, int id, int meta) {
		block(x, y, z, id, meta);
		// Only x is shifted by x0; the 0.5 on each axis puts the entity at the cell's centre.
		EntityBlock b = new EntityBlock(server, x0 + x + 0.5, y + 0.5, z + 0.5, id);
		server.spawnEntityInWorld(b);
		return b;
	}

	@Test
	void takesItsCellWithTileEntityAndPlacesItselfWhereItLandsAndSurvivesNBT() {
		set("grabBlockMode", 2);
		block(0, 66, 0, CRATE.blockID, 5);
		Contents carried = (Contents) server.getBlockTileEntity(x0, 66, 0);
		carried.n = 7;
		EntityBlock b = lift(0, 66, 0, CRATE.blockID, 5);
		NBTTagCompound tag = new NBTTagCompound();
		b.writeToNBT(tag);
		// A reloaded copy built with no position, which gets everything from the tag.
		EntityBlock reloaded = new EntityBlock(server);
		reloaded.readFromNBT(tag);
		assertEquals(7, ((Contents) reloaded.tileentity).n);
		// The id times 16 plus the metadata checks both values in one compare: 300 * 16 + 5 =
		// 4805.
		assertEquals(CRATE.blockID * 16 + 5, reloaded.blockID * 16 + reloaded.metadata);
		assertEquals(0.925D, reloaded.boundingBox.maxY - reloaded.boundingBox.minY, 1e-6, "the server's copy from a save has its size");
		tick(1);
		// After one tick the entity has taken the block out of its cell.
		assertEquals(0, server.getBlockId(x0, 66, 0));
		// Ticks for up to 60 ticks, until the entity dies on landing.
		for (int i = 0; i < 60 && !b.isDead; i++) tick(1);
		assertEquals(CRATE.blockID, server.getBlockId(x0, 64, 0));
		assertEquals(5, server.getBlockMetadata(x0, 64, 0));
		// The same tile entity object, with n still 7, ends up in the landing cell.
		assertSame(carried, server.getBlockTileEntity(x0, 64, 0));
	}

	@Test
	void inMode1ItStopsInFrontOfTheFaceItsPathHits() {
		set("grabBlockMode", 1);
		block(2, 66, 0, Block.stone.blockID, 0);
		EntityBlock b = lift(0, 66, 0, Block.stone.blockID, 3);
		// Moving 1 a tick toward the stone at x 2, it is expected to be placed at x 1 in one tick,
		// keeping metadata 3.
		b.motionX = 1.0D;
		tick(1);
		assertTrue(b.isDead);
		assertEquals(0, server.getBlockId(x0, 66, 0));
		assertEquals(Block.stone.blockID, server.getBlockId(x0 + 1, 66, 0));
		assertEquals(3, server.getBlockMetadata(x0 + 1, 66, 0));
	}

	@Test
	void inMode3ItWaitsForAMovingPistonToGoAndDropsWhenItCannotBePlaced() {
		set("grabBlockMode", 3);
		EntityBlock b = lift(0, 66, 0, Block.stone.blockID, 2);
		// While Block.ac holds the original cell, the entity waits there; once the cell is air, it
		// places itself with its metadata 2.
		block(0, 66, 0, Block.ac.blockID, 0);
		tick(1);
		assertFalse(b.isDead);
		assertEquals(Block.ac.blockID, server.getBlockId(x0, 66, 0));
		block(0, 66, 0, 0, 0);
		tick(1);
		assertTrue(b.isDead);
		assertEquals(2, server.getBlockMetadata(x0, 66, 0));
		set("grabBlockMode", 2);
		EntityBlock stuck = lift(4, 66, 0, Block.stone.blockID, 2);
		tick(1);
		// The cell is filled again behind its back while in mode 2; once switched to mode 3, it
		// dies and drops a stone item within one block of x0 + 4.5.
		block(4, 66, 0, Block.stone.blockID, 2);
		set("grabBlockMode", 3);
		tick(1);
		assertTrue(stuck.isDead);
		assertTrue(all(EntityItem.class).stream().anyMatch(e -> e.item.itemID == Block.stone.blockID && Math.abs(e.posX - x0 - 4.5) < 1));
	}

	@Test
	void aClientCopyAsksTheServerForItsBlock() {
		EntityBlock held = lift(0, 66, 0, Block.stone.blockID, 4);
		client.setBlock(0, 0, 0, Block.bedrock.blockID);
		tick(1);
		EntityBlock copy = (EntityBlock) client.getEntityByID(held.entityId);
		client.tick();
		// The client's copy does not clear the client cell at 0, 0, 0, yet after one client tick
		// it has the block id and metadata that the server holds.
		assertEquals(Block.bedrock.blockID, client.getBlockId(0, 0, 0), "the copy knows no origin cell to clear");
		assertTrue(copy.setup);
		assertEquals(Block.stone.blockID, copy.blockID);
		assertEquals(4, copy.metadata);
	}
}
