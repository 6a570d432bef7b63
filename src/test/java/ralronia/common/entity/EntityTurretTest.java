/*
 * Tests turrets and their bullets in the Arena world. shoot() fires a bullet along +Z with a fixed
 * random roll, and fired() ticks once and counts the new bullets. The tests check what a bullet
 * stops at and whom it hurts, and how it meets turrets, cubes, radios, glass, Block.bp, water and
 * lava. They also check how long it lives and which target a turret picks under its mode, range,
 * exceptions and glass settings.
 */
package ralronia.common.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ralronia.common.core.Settings;

import ralronia.Arena;

import unnamed.Block;
import unnamed.Entity;
import unnamed.EntityVillager;

class EntityTurretTest extends Arena {
	/** A bullet fired straight along +Z (no spread) from barrel 1 of a turret at (x, 64, 0.5); its one-in-five roll always gives roll. */
	EntityBullet shoot(double x, int roll) throws Exception {
		EntityTurret turret = new EntityTurret(server);
		turret.setPosition(x0 + x, 64, 0.5);
		EntityBullet bullet = new EntityBullet(server, turret, 1);
		bullet.calcVelo(0, 0, 1, 3.999F, 0.0F);
		Field rand = Entity.class.getDeclaredField("rand");
		rand.setAccessible(true);
		// Swaps the bullet's rand for one whose nextInt(n) gives roll % n: roll 0 gives 0 for any
		// bound, and roll 1 gives 1 for nextInt(5).
		rand.set(bullet, new Random() {
			public int nextInt(int n) {
				return roll % n;
			}
		});
		server.spawnEntityInWorld(bullet);
		return bullet;
	}

	EntityVillager villager(double x, double z) {
		return spawn(new EntityVillager(server), x, 64, z);
	}

	@Test
	void aBulletStopsAtTheNearestLivingThingOnItsPathAndHurtsItWhenItsRollIs0() throws Exception {
		EntityVillager near = villager(0.5, 3.5), far = villager(0.5, 5.5);
		EntityBullet hurts = shoot(0.5, 0), misses = shoot(0.5, 1);
		tick(1);
		assertTrue(hurts.isDead && misses.isDead);
		// Both bullets stop at the nearer villager, and only the one that rolled 0 takes 2 health.
		assertEquals(20 - 2, near.health);
		assertEquals(20, far.health);
	}

	@Test
	void bulletsMeetTurretsCubesRadiosGlassBarsWaterAndLavaAsTheRulesSayAndLiveTheirTime() throws Exception {
		set("turretMode", 3);
		EntityTurret other = spawn(new EntityTurret(server), 0.5, 64, 3.5);
		spawn(new EntityCube(server), 2.5, 64.4625, 3.5);
		EntityRadio radio = spawn(new EntityRadio(server), 4.5, 64, 3.5);
		block(6, 65, 3, Block.glass.blockID, 0);
		block(8, 65, 2, Block.bp.blockID, 0);
		EntityVillager behindBars = villager(8.5, 8.5);
		block(10, 65, 5, Block.waterStill.blockID, 0);
		block(12, 65, 5, Block.lavaStill.blockID, 0);
		EntityBullet[] b = new EntityBullet[8];
		// One bullet in each lane 2 blocks apart, at x 0.5 to 14.5: turret, cube, radio, glass,
		// Block.bp with a villager behind it, water, lava, and an open lane.
		for (int i = 0; i < 8; i++) b[i] = shoot(0.5 + 2 * i, 0);
		int sounds = server.sounds.size(), particles = server.particles.size();
		tick(1);
		// The other turret gets an ffTime of 60 and loses no health; the radio loses none either.
		assertEquals(60, other.ffTime);
		assertEquals(20, other.health);
		assertEquals(20, radio.health);
		String heard = String.join("\n", server.sounds.subList(sounds, server.sounds.size()));
		// Splitting with limit -1 keeps empty pieces at the end, so the piece count minus one
		// counts exactly two ricochet sounds.
		assertEquals(2, heard.split("pg.turret.ric", -1).length - 1, heard);
		assertTrue(heard.contains("random.glass"), heard);
		assertTrue(b[0].isDead && b[1].isDead && b[2].isDead && b[3].isDead);
		// After one tick the first four lanes have ended, while the bars, water and lava bullets
		// fly on.
		assertFalse(b[4].isDead || b[5].isDead || b[6].isDead);
		tick(1);
		assertEquals(18, behindBars.health);
		assertTrue(b[5].isDead && b[6].isDead);
		assertTrue(server.particles.subList(particles, server.particles.size()).stream().anyMatch(s -> s.startsWith("bubble")));
		tick(5);
		// Counted from its spawn, the open-lane bullet is still alive after 7 ticks and dead after
		// the 8th.
		assertFalse(b[7].isDead, "a range of 20 gives 7 ticks");
		tick(1);
		assertTrue(b[7].isDead);
	}

	@Test
	void aTurretFiresAtTheNearestVisibleTargetItsModeAndExceptionsAllowUntilACubeKnocksItOver() {
		EntityTurret turret = spawn(new EntityTurret(server), 0.5, 64, 0.5);
		// A two-block stone wall at x 2 hides the villager at 3.5; of the two in sight, the one at
		// -3.5 is nearer (4 blocks) than the one at z 6.5 (6 blocks), so the turret faces it at
		// yaw 90.
		block(2, 64, 0, Block.stone.blockID, 0);
		block(2, 65, 0, Block.stone.blockID, 0);
		villager(3.5, 0.5);
		EntityVillager nearest = villager(-3.5, 0.5);
		villager(0.5, 6.5);
		int heard = client.sounds.size();
		assertEquals(1, fired());
		assertEquals(90.0F, turret.rotationYaw, 1.0F);
		assertTrue(client.getEntityByID(turret.entityId) instanceof EntityTurret);
		assertTrue(client.getEntityByID(all(EntityBullet.class).get(0).entityId) instanceof EntityBullet);
		assertTrue(client.sounds.get(heard).startsWith("pg.turret.shoot"));
		nearest.setDead();
		assertEquals(1, fired());
		// With the nearest villager gone, the turret turns to the one along +z, which gives yaw 0.
		assertEquals(0.0F, turret.rotationYaw, 1.0F);
		set("turretMode", 3);
		assertEquals(0, fired());
		set("turretMode", 2);
		Settings.turretExceptions.add(EntityVillager.class);
		try {
			assertEquals(0, fired());
		} finally {
			Settings.turretExceptions.remove(EntityVillager.class);
		}
		set("turretRange", 5);
		// A range of 5 leaves the villager 6 blocks away out of reach.
		assertEquals(0, fired());
		set("turretRange", 20);
		// A cube overlapping the turret knocks it over, and after that it fires no more.
		spawn(new EntityCube(server), 1.2, 64.4625, 0.5);
		fired();
		assertTrue(turret.knockedOver);
		assertEquals(0, fired());
	}

	@Test
	void turretSeesThroughGlassWith1TurnsToATargetBehindGlassAndWith2FiresAtIt() {
		EntityTurret turret = spawn(new EntityTurret(server), 0.5, 64, 0.5);
		block(-2, 64, 0, Block.glass.blockID, 0);
		block(-2, 65, 0, Block.glass.blockID, 0);
		villager(-3.5, 0.5);
		// With the default glass setting, the villager behind glass gets no shot and the turret
		// does not turn; 1 turns it to yaw 90 without firing, and 2 fires.
		assertEquals(0, fired());
		set("turretSeesThroughGlass", 1);
		assertEquals(0, fired());
		assertEquals(90.0F, turret.rotationYaw, 1.0F);
		set("turretSeesThroughGlass", 2);
		assertEquals(1, fired());
	}

	/** Ticks once and counts the bullets fired in that tick. */
	int fired() {
		tick(1);
		// A liveTime of 0 marks bullets spawned in this tick.
		return (int) all(EntityBullet.class).stream().filter(b -> b.liveTime == 0).count();
	}
}
