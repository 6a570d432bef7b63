/*
 * Tests the cube entity in the Arena world, where cube() spawns one at an offset from x0. It
 * covers falling with drag and pushing, the items that change its type or bounce, breaking it with
 * hits, saving it to NBT with its deployer, and how fizzlers and lava destroy it under the
 * fizzlerCubeMode setting. Each test changes the world or settings, ticks the server, and checks
 * the cubes' state.
 */
package ralronia.common.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityCubeDeployer;

import ralronia.Arena;

import unnamed.Block;
import unnamed.DamageSource;
import unnamed.EntityItem;
import unnamed.EntityPlayerMP;
import unnamed.EntityVillager;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.NBTTagCompound;

class EntityCubeTest extends Arena {
	/**
	 * The height at which every cube here is spawned to rest on the ground; EntityTurretTest uses
	 * the same height.
	 */
	static final double FLOOR = 64.4625D;

	EntityCube cube(double x, double y, double z) {
		return spawn(new EntityCube(server), x, y, z);
	}

	@Test
	void fallsWithDragAndPushesWhatItTouchesButNotACubeWhollyBelow() {
		// The high cube starts 0.01 above the low one's top plus 0.4625, and 0.3 further along x,
		// so it sits partly over the low cube.
		EntityCube low = cube(0.5, FLOOR, 0.5), high = cube(0.8, low.boundingBox.maxY + 0.01 + 0.4625, 0.5);
		EntityVillager villager = spawn(new EntityVillager(server), 1.55, 64, 0.5);
		tick(1);
		// After one tick, gravity of 0.04 followed by drag of 0.98 gives -0.0392; after the second
		// tick, (-0.0392 - 0.04) * 0.98 = -0.077616.
		assertEquals(-0.04 * 0.98, high.motionY, 1e-6);
		// The low cube is not pushed by the cube above it.
		assertEquals(0.0, low.motionX);
		assertTrue(villager.posX > x0 + 1.55, "pushed");
		tick(1);
		assertEquals((-0.04 * 0.98 - 0.04) * 0.98, high.motionY, 1e-6);
	}

	@Test
	void roseMakesACompanionCubeTheClientsHeartAndHeart6MakesItBouncyUntilWater() {
		EntityPlayerMP player = new EntityPlayerMP(server, "p");
		// Two of Block.ae, so using one shows up as a stack size of 1 left.
		player.inventory.mainInventory[0] = new ItemStack(Block.ae, 2);
		EntityCube cube = cube(0.5, FLOOR, 0.5);
		tick(1);
		int hearts = client.particles.size();
		cube.interact(player);
		assertEquals(2, cube.getType());
		assertEquals(1, player.inventory.mainInventory[0].stackSize);
		assertTrue(client.particles.subList(hearts, client.particles.size()).stream().anyMatch(s -> s.startsWith("heart")));
		player.inventory.mainInventory[0] = new ItemStack(Item.heart, 1, 6);
		// Item.heart with damage 6 makes the cube bouncy and uses up the only item, which leaves
		// the slot null.
		assertTrue(cube.handleInteraction(player));
		assertTrue(cube.getBouncy());
		assertNull(player.inventory.mainInventory[0]);
		// Water under the cube turns bouncy off within one tick.
		block(0, 64, 0, Block.waterStill.blockID, 0);
		tick(1);
		assertFalse(cube.getBouncy());
	}

	void hit(EntityCube cube, int times) {
		// Each hit is 1 damage from a "player" DamageSource.
		for (int i = 0; i < times; i++) cube.attackEntityFrom(new DamageSource("player"), 1);
	}

	@Test
	void fiveHitsWithNoGapOf20TicksBreakItIntoItsItemUnlessInvincibleOrDeployed() {
		EntityCube quick = cube(0.5, FLOOR, 0.5), slow = cube(4.5, FLOOR, 0.5);
		hit(quick, 4);
		hit(slow, 4);
		// The quick cube's fifth hit comes 19 ticks after its fourth and breaks it; the slow
		// cube's comes after 20 ticks and does not.
		tick(19);
		hit(quick, 1);
		tick(1);
		hit(slow, 1);
		assertTrue(quick.isDead);
		assertFalse(slow.isDead);
		// The broken cube's drop is the only item in the world.
		EntityItem item = all(EntityItem.class).get(0);
		assertEquals(RalroNia.itemWeightedCube.itemID, item.item.itemID);
		// A cube tied to a deployer takes five hits and lives.
		EntityCube deployed = new EntityCube(server, x0 + 8.5, FLOOR, 0.5, 1, new TileEntityCubeDeployer());
		hit(deployed, 5);
		set("cubeIsInvincible", 1);
		hit(slow, 5);
		assertFalse(slow.isDead || deployed.isDead);
	}

	@Test
	void typeBounceAndDeployerSurviveNBTAndOnlyOneReloadedCubeKeepsItsDeployer() {
		block(0, 67, 0, RalroNia.blockAFP.blockID, 14);
		TileEntityCubeDeployer deployer = (TileEntityCubeDeployer) server.getBlockTileEntity(x0, 67, 0);
		EntityCube cube = new EntityCube(server, x0 + 0.5, FLOOR, 0.5, 3, deployer);
		cube.setBouncy(true);
		NBTTagCompound tag = new NBTTagCompound();
		cube.writeToNBT(tag);
		EntityCube first = new EntityCube(server), second = new EntityCube(server);
		// Both copies are read from one tag, so both claim the same deployer.
		first.readFromNBT(tag);
		second.readFromNBT(tag);
		assertTrue(first.getType() == 3 && first.getBouncy() && first.getFromDeployer());
		server.spawnEntityInWorld(first);
		server.spawnEntityInWorld(second);
		tick(1);
		assertSame(first, deployer.entCubeDeployed);
		assertFalse(first.isDead);
		// After one tick, the deployer keeps only the first copy and the second is killed.
		assertTrue(second.isDead);
		first.active = true;
		// active stays true for 3 ticks and is cleared on the 4th.
		tick(3);
		assertTrue(first.active);
		tick(1);
		assertFalse(first.active);
	}

	@Test
	void fizzlersDestroyCubesInModes1And3OnlyWhenPoweredIfSetAndLavaInModes2And3() {
		block(0, 64, 0, RalroNia.blockFizzler.blockID, 0);
		block(0, 64, 2, Block.lavaStill.blockID, 0);
		// Modes 0 to 3: 1 and 3 kill a cube in a fizzler, 2 and 3 kill a cube in lava, and 0 kills
		// neither; each round kills its three cubes before the next.
		for (int mode = 0; mode < 4; mode++) {
			set("fizzlerCubeMode", mode);
			EntityCube inFizzler = cube(0.5, FLOOR, 0.5), inLava = cube(0.5, FLOOR, 2.5), free = cube(0.5, FLOOR, 4.5);
			tick(1);
			assertEquals(mode == 1 || mode == 3, inFizzler.isDead, "fizzler, mode " + mode);
			assertEquals(mode >= 2, inLava.isDead, "lava, mode " + mode);
			assertFalse(free.isDead);
			inFizzler.setDead();
			inLava.setDead();
			free.setDead();
		}
		set("fizzlerCubeMode", 1);
		set("fizzlerPowered", 1);
		EntityCube cube = cube(0.5, FLOOR, 0.5);
		tick(1);
		assertFalse(cube.isDead, "an unpowered fizzler is off");
		// Wire at power 15 beside the fizzler turns it on, and the cube dies on the next tick.
		block(1, 64, 0, Block.redstoneWire.blockID, 15);
		tick(1);
		assertTrue(cube.isDead);
	}
}
