/*
 * Checks in-process what ClientProxy sets up: GUI screens by id, entity, block, item and tile
 * renderers, texture animations, particles, sound install and tick handler sides. mc, proxy and
 * server are set once for all tests. Many checks use drawn, which runs a renderer in GL feedback
 * mode and counts the values it produced, so no pixels are read. Tests place tiles near x 105 to
 * 109, y 64, z 100.
 */
package ralronia.client.core;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URL;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.*;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import cpw.mods.fml.client.TextureFXManager;
import cpw.mods.fml.client.registry.*;
import cpw.mods.fml.common.registry.TickRegistry;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.DimensionManager;
import ralronia.Game;
import ralronia.client.entity.EntityPortalModFX;
import ralronia.client.gui.*;
import ralronia.client.render.*;
import ralronia.client.thread.ThreadDownloadResources;
import ralronia.common.RalroNia;
import ralronia.common.core.*;
import ralronia.common.entity.*;
import ralronia.common.tileentity.*;
import unnamed.*;

/** The client parts ClientProxy wires up at the mod's start, in the stand-in host. */
class ClientPartsTest {
	/**
	 * The cast makes setup fail at once if the mod's proxy is not a ClientProxy.
	 */
	static Minecraft mc;
	static ClientProxy proxy;
	static World server;

	@BeforeAll
	static void start() {
		mc = Game.start();
		proxy = (ClientProxy) RalroNia.proxy;
		server = DimensionManager.getWorld(0);
	}

	/**
	 * Clicks one pixel inside the top-left corner of every button with exactly this label, using
	 * mouse button 0; with no match nothing happens.
	 */
	static void click(GuiScreen gui, String label) {
		for (GuiButton b : gui.controlList)
			if (b.displayString.equals(label)) gui.mouseClicked(b.xPosition + 1, b.yPosition + 1, 0);
	}

	/**
	 * The server holds a wall portal (default set 2), whose top half is one block up in y. The
	 * client holds a separate tile at the bottom's spot, and the screen is opened on that tile
	 * with id 0. One click on Colour takes colour from 1 to 2. The four letters are typed, then
	 * backspace (key code 14) removes the last one. Both server halves must end up with the new
	 * values.
	 */
	@Test
	void spawnerScreenSetsColourAndOwnerOnBothHalvesOnTheServer() {
		TileEntityPortalMod bottom = new TileEntityPortalMod(), top = new TileEntityPortalMod(), client = new TileEntityPortalMod();
		top.top = true;
		server.setBlockTileEntity(105, 64, 100, bottom);
		server.setBlockTileEntity(105, 65, 100, top);
		mc.theWorld.setBlockTileEntity(105, 64, 100, client);
		proxy.handleGUI((EntityPlayer) mc.h, client, 0);
		GuiPortalSpawner gui = assertInstanceOf(GuiPortalSpawner.class, mc.currentScreen);
		click(gui, "Colour");
		for (char c : "Bobx".toCharArray()) gui.keyTyped(c, 0);
		gui.keyTyped('\b', 14);
		click(gui, "Done");
		assertNull(mc.currentScreen);
		for (TileEntityPortalMod p : new TileEntityPortalMod[] {bottom, top}) {
			assertEquals(2, p.colour);
			assertEquals("Bob", p.owner);
		}
	}

	/**
	 * Id 2 opens the checkpoint screen for the given tile, while id 3 opens no screen.
	 */
	@Test
	void checkpointScreenShowsItAndOtherNumbersOpenNothing() {
		TileEntityCheckpoint cp = new TileEntityCheckpoint();
		proxy.handleGUI((EntityPlayer) mc.h, cp, 2);
		assertSame(cp, assertInstanceOf(GuiCheckpoint.class, mc.currentScreen).checkpoint);
		click(mc.currentScreen, "Done");
		assertNull(mc.currentScreen);
		proxy.handleGUI((EntityPlayer) mc.h, cp, 3);
		assertNull(mc.currentScreen);
	}

	/** How many values GL's feedback mode got from the drawing: 0 when nothing reached the screen. */
	static int drawn(Runnable draw) {
		// An orthographic box reaching 200 each way on every axis, with an identity modelview, so
		// geometry drawn near the origin lands inside it and is counted.
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(-200, 200, -200, 200, -200, 200);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		FloatBuffer buf = BufferUtils.createFloatBuffer(1 << 16);
		GL11.glFeedbackBuffer(GL11.GL_3D, buf);
		// In feedback mode nothing is rasterised; GL writes each vertex into buf instead.
		GL11.glRenderMode(GL11.GL_FEEDBACK);
		draw.run();
		// Leaving feedback mode returns the number of values written, or a negative count if 65536
		// floats were not enough; either way, zero or less fails the callers' checks.
		return GL11.glRenderMode(GL11.GL_RENDER);
	}

	/**
	 * Each entity's class must map to the given renderer class, and rendering at the origin with
	 * yaw 30 and partial tick 1 must emit geometry.
	 */
	@Test
	void everyEntityGetsItsRendererAndEachDrawsSomething() {
		World w = mc.theWorld;
		EntityBlock carried = new EntityBlock(w);
		// Without a block id the carried entity would have nothing to draw.
		carried.blockID = Block.stone.blockID;
		Object[][] pairs = {{new EntityPortalBall(w), RenderPortalBall.class}, {new EntityBullet(w), RenderBullet.class},
				{new EntityRadio(w), RenderRadio.class}, {new EntityHEP(w, new TileEntityHEP()), RenderHEP.class},
				{new EntityCube(w), RenderCube.class}, {new EntityTurret(w), RenderTurret.class},
				{carried, RenderBlockEnt.class}, {new EntityAPG(w), RenderAPG.class}};
		for (Object[] p : pairs) {
			Render r = RenderingRegistry.instance().entityRenderers.get(p[0].getClass());
			assertInstanceOf((Class<?>) p[1], r);
			assertTrue(drawn(() -> r.doRender((Entity) p[0], 0, 0, 0, 30, 1)) > 0, r.getClass().getName());
		}
	}

	@Test
	void blockHandlersAreRegisteredUnderTheIdsTheBlocksUseAndDraw() {
		Map<Integer, ISimpleBlockRenderingHandler> handlers = RenderingRegistry.instance().blockRenderers;
		// The two ids must differ, and each block must report the id its handler is filed under.
		// Both placed blocks and both inventory forms must then draw.
		assertNotEquals(RalroNia.renderFizzler, RalroNia.renderAFP);
		assertEquals(RalroNia.renderFizzler, RalroNia.blockFizzler.getRenderType());
		assertEquals(RalroNia.renderAFP, RalroNia.blockAFP.getRenderId());
		ISimpleBlockRenderingHandler fizzler = assertInstanceOf(BlockRenderFizzler.class, handlers.get(RalroNia.renderFizzler));
		ISimpleBlockRenderingHandler afp = assertInstanceOf(BlockRenderAFP.class, handlers.get(RalroNia.renderAFP));
		mc.theWorld.setBlock(107, 64, 100, RalroNia.blockFizzler.blockID);
		mc.theWorld.setBlockAndMetadata(108, 64, 100, RalroNia.blockAFP.blockID, 15);
		assertTrue(drawn(() -> fizzler.renderWorldBlock(mc.theWorld, 107, 64, 100, RalroNia.blockFizzler, RalroNia.renderFizzler)) > 0);
		assertTrue(drawn(() -> afp.renderWorldBlock(mc.theWorld, 108, 64, 100, RalroNia.blockAFP, RalroNia.renderAFP)) > 0);
		assertTrue(drawn(() -> fizzler.renderInventoryBlock(RalroNia.blockFizzler, 0, RalroNia.renderFizzler)) > 0);
		assertTrue(drawn(() -> afp.renderInventoryBlock(RalroNia.blockAFP, 15, RalroNia.renderAFP)) > 0);
		// The block at metadata 12 is expected to carry a TileEntityEEI; the cast below fails
		// otherwise.
		mc.theWorld.setBlockAndMetadata(109, 64, 100, RalroNia.blockAFP.blockID, 12);
		FloatBuffer uv = BufferUtils.createFloatBuffer(16);
		for (int on = 0; on < 2; on++) {
			((TileEntityEEI) mc.theWorld.getBlockTileEntity(109, 64, 100)).powered = on == 1;
			drawn(() -> afp.renderWorldBlock(mc.theWorld, 109, 64, 100, RalroNia.blockAFP, RalroNia.renderAFP));
			// GL keeps the last texture coordinate given, so after the drawing it holds the EEI
			// sprite's u. Expected values: unpowered (18 % 16) / 16 = 0.125, powered 19 % 16 / 16
			// = 0.1875.
			GL11.glGetFloat(GL11.GL_CURRENT_TEXTURE_COORDS, uv);
			assertEquals((18 + on) % 16 / 16.0F, uv.get(0), "the EEI's sprite, powered " + on);
		}
	}

	@Test
	void itemsAndTileEntitiesGetTheirRenderers() {
		IItemRenderer cube = assertInstanceOf(ItemRenderWeightedCube.class, MinecraftForgeClient.itemRenderers.get(RalroNia.itemWeightedCube.shiftedIndex));
		IItemRenderer blue = assertInstanceOf(ItemRenderRalroNia.class, MinecraftForgeClient.itemRenderers.get(RalroNia.itemPGBlue.shiftedIndex));
		assertInstanceOf(ItemRenderRalroNia.class, MinecraftForgeClient.itemRenderers.get(RalroNia.itemPGOrange.shiftedIndex));
		// The AFP item has no custom item renderer, and TileEntityAFP below has no special
		// renderer.
		assertNull(MinecraftForgeClient.itemRenderers.get(RalroNia.itemAFP.shiftedIndex));
		assertTrue(drawn(() -> cube.renderItem(ItemRenderType.ENTITY, new ItemStack(RalroNia.itemWeightedCube, 1, 3))) > 0);
		assertTrue(drawn(() -> blue.renderItem(ItemRenderType.EQUIPPED, new ItemStack(RalroNia.itemPGBlue, 1))) > 0);

		assertInstanceOf(TileRendererPortalMod.class, ClientRegistry.specialRenderers.get(TileEntityPortalMod.class));
		axt tdbRenderer = assertInstanceOf(TileRendererTDB.class, ClientRegistry.specialRenderers.get(TileEntityTDB.class));
		assertNull(ClientRegistry.specialRenderers.get(TileEntityAFP.class));
		// Registering a TileEntityTDB subclass through the proxy must attach a TDB renderer to
		// that class as well.
		proxy.registerTileEntity(OtherTDB.class, "tdbtileentity");
		assertInstanceOf(TileRendererTDB.class, ClientRegistry.specialRenderers.get(OtherTDB.class));

		// A default emitter (type 1, fixed below) is placed so the renderer has a world around it.
		TileEntityTDB emitter = new TileEntityTDB();
		mc.theWorld.setBlockTileEntity(109, 64, 100, emitter);
		assertTrue(drawn(() -> tdbRenderer.a(emitter, 0, 0, 0, 1)) > 0);
	}

	static class OtherTDB extends TileEntityTDB {
	}

	/**
	 * Stacks one solid 16 by 16 frame per colour from top down: i walks 0 to 255 with x = i % 16
	 * and y = f * 16 + i / 16. So frames(a, b) is 16 by 32, with the top half a.
	 */
	static BufferedImage frames(int... argb) {
		BufferedImage img = new BufferedImage(16, 16 * argb.length, BufferedImage.TYPE_INT_ARGB);
		for (int f = 0; f < argb.length; f++)
			for (int i = 0; i < 256; i++) img.setRGB(i % 16, f * 16 + i / 16, argb[f]);
		return img;
	}

	/**
	 * Packs the first texel's bytes, which sit in R, G, B, A order, as 0xAARRGGBB; & 255 undoes
	 * Java's signed bytes.
	 */
	static int pixel(TextureFX fx) {
		byte[] d = fx.imageData;
		return (d[3] & 255) << 24 | (d[0] & 255) << 16 | (d[1] & 255) << 8 | d[2] & 255;
	}

	@Test
	void animationStepsThroughItsFramesEveryTickRateTicks() {
		// With 3 frames at a tick rate of 2, each frame shows for two ticks and the fourth pair
		// starts over. The first sample, taken before any tick, must already show frame 0.
		TextureAnimation anim = new TextureAnimation(5, 0, frames(0xFFFF0000, 0xFF00FF00, 0xFF0000FF), 2, "/ralronia/blocks.png");
		List<Integer> seen = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			seen.add(pixel(anim));
			anim.onTick();
		}
		assertEquals(Arrays.asList(0xFFFF0000, 0xFFFF0000, 0xFF00FF00, 0xFF00FF00, 0xFF0000FF, 0xFF0000FF, 0xFFFF0000), seen);
	}

	/** Runs initRenderersAndTextures with the given pack; returns the fizzler animation it added, or null. */
	static TextureFX fizzlerWith(TexturePackList pack) {
		// The pack is put back in finally, so a throwing init cannot leave the test pack
		// installed.
		TexturePackList old = mc.texturePack;
		mc.texturePack = pack;
		// Cleared first, so the list afterwards holds only what this init added, at most one
		// animation.
		TextureFXManager.instance().animations.clear();
		try {
			proxy.initRenderersAndTextures();
		} finally {
			mc.texturePack = old;
		}
		List<TextureFX> added = TextureFXManager.instance().animations;
		assertTrue(added.size() <= 1);
		return added.isEmpty() ? null : added.get(0);
	}

	@Test
	void fizzlerAnimationComesFromThePackElseTheBundledImageElseIsLeftOut() throws Exception {
		// A pack that returns a two-frame image for any path must yield the animation at icon 5,
		// starting on its red frame.
		TextureFX fromPack = fizzlerWith(new TexturePackList() {
			public InputStream getResourceAsStream(String path) {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				try {
					ImageIO.write(frames(0xFFFF0000, 0xFF00FF00), "png", png);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				return new ByteArrayInputStream(png.toByteArray());
			}
		});
		assertEquals(5, fromPack.iconIndex);
		assertEquals(0xFFFF0000, pixel(fromPack));
		// With no pack resource, the animation must come from the bundled image.
		TexturePackList lacking = new TexturePackList() {
			public InputStream getResourceAsStream(String path) {
				return null;
			}
		};
		TextureFX bundled = fizzlerWith(lacking);
		assertEquals(5, bundled.iconIndex);
		assertEquals(0, pixel(bundled), "the bundled frames are blank");

		URL url = Minecraft.class.getResource("/ralronia/tx_fizzler.png");
		// The bundled image can only be moved aside when it is a plain file, not inside a jar;
		// otherwise the rest of the test is skipped.
		Assumptions.assumeTrue("file".equals(url.getProtocol()));
		File file = new File(url.toURI()), away = new File(file.getPath() + ".away");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		assertTrue(file.renameTo(away));
		try {
			System.setOut(new PrintStream(log, true));
			assertNull(fizzlerWith(lacking));
		} finally {
			System.setOut(out);
			away.renameTo(file);
		}
		assertTrue(log.toString().contains("Failed to animate Fizzler sprite!"), log.toString());
	}

	@Test
	void particlesByIdAndThePortalOnesFade() {
		List<EntityFX> live = mc.effectRenderer.particles;
		live.clear();
		EntityPortalBall ball = new EntityPortalBall(mc.theWorld);
		ball.colour = 0xFF8000;
		// Ids 0 to 3 are sent with the ball only for id 0, and exactly three particles must
		// appear. In order they are: an orange portal particle, then a stone digging particle,
		// then a white one. 0xFF8000 gives red 1, green 128/255 and blue 0.
		for (int id = 0; id < 4; id++) proxy.spawnParticle(id == 0 ? ball : null, id, 0.5, 66, 0.5, Block.stone.blockID, 1, 0);
		assertEquals(3, live.size());
		EntityPortalModFX orange = assertInstanceOf(EntityPortalModFX.class, live.get(0));
		assertArrayEquals(new float[] {1, 128 / 255F, 0}, new float[] {orange.particleRed, orange.particleGreen, orange.particleBlue}, 1e-6F);
		assertSame(Block.stone, assertInstanceOf(EntityDiggingFX.class, live.get(1)).block);
		EntityPortalModFX white = assertInstanceOf(EntityPortalModFX.class, live.get(2));
		assertArrayEquals(new float[] {1, 1, 1}, new float[] {white.particleRed, white.particleGreen, white.particleBlue});
		// Removes the digging particle, leaving only the portal ones. Their alpha must already be
		// below 1 after one update and must drop with the next. Within 30 more updates they must
		// all be gone.
		live.remove(1);
		mc.effectRenderer.updateEffects();
		float alpha = orange.particleAlpha;
		mc.effectRenderer.updateEffects();
		assertTrue(orange.particleAlpha < alpha && alpha < 1);
		for (int i = 0; i < 30; i++) mc.effectRenderer.updateEffects();
		assertTrue(live.isEmpty());
	}

	/**
	 * Waits for earlier download threads, deletes the resources directory and clears the sounds
	 * map. It then runs initSounds with the given setting and waits for its threads, before
	 * returning the directory. enableSounds goes back to 1 even if init throws.
	 */
	static File installSounds(int enableSounds) throws Exception {
		joinSoundThreads();
		File resources = new File(Minecraft.getMinecraftDir(), "resources");
		// Files.walk lists a directory before its contents; reversing the order deletes files
		// first, so each directory is empty when its turn comes.
		if (resources.exists()) Files.walk(resources.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		mc.A.sounds.clear();
		Settings.settingsMap.put("enableSounds", enableSounds);
		try {
			proxy.initSounds();
			joinSoundThreads();
		} finally {
			Settings.settingsMap.put("enableSounds", 1);
		}
		return resources;
	}

	static void joinSoundThreads() throws InterruptedException {
		// getAllStackTraces lists live threads only; each download thread gets at most 10 seconds.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ThreadDownloadResources) t.join(10000);
	}

	@Test
	void soundsAreCopiedIntoResourcesAndInstalledWhenEnabled() throws Exception {
		File resources = installSounds(1);
		List<String> index = new ArrayList<String>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/ralronia/sounds.txt")))) {
			for (String s; (s = r.readLine()) != null;) if (!s.isEmpty()) index.add(s);
		}
		assertFalse(index.isEmpty());
		// The installed names must match the non-empty lines of sounds.txt, in the same order.
		// Each must point to a non-empty file under resources/sound.
		assertEquals(index, new ArrayList<String>(mc.A.sounds.keySet()));
		for (String name : index) {
			File f = new File(resources, "sound/" + name);
			assertEquals(f, mc.A.sounds.get(name));
			assertTrue(f.length() > 0, name);
		}
	}

	@Test
	void noSoundsWhenDisabled() throws Exception {
		// With sounds off, the resources directory must not even be created.
		assertFalse(installSounds(0).exists());
		assertTrue(mc.A.sounds.isEmpty());
	}

	@Test
	void serverHandlerTicksOnTheServerSideAndClientHandlerOnTheClientSide() {
		// Each handler must sit in exactly one of the two registries.
		assertTrue(TickRegistry.server.contains(proxy.tickHandlerServer));
		assertFalse(TickRegistry.client.contains(proxy.tickHandlerServer));
		assertTrue(TickRegistry.client.contains(CommonProxy.tickHandlerClient));
		assertFalse(TickRegistry.server.contains(CommonProxy.tickHandlerClient));
	}
}
