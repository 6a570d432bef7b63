// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the launcher. It loads a mod as FML would on the client side, runs a small world for some ticks and exits.
package cpw.mods.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cpw.mods.fml.client.TextureFXManager;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.DimensionManager;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import unnamed.Block;
import unnamed.TextureFX;
import unnamed.EntityClientPlayer;
import unnamed.EntityPlayerMP;
import unnamed.World;

public class Loader {
	/** The mod's instance after load. */
	public static Object mod;

	/** Arguments: the mod class (default ralronia.common.RalroNia) and the count of ticks (default 40). */
	public static void main(String[] args) throws Exception {
		String modClass = args.length > 0 ? args[0] : "ralronia.common.RalroNia";
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 40;
		Display.setDisplayMode(new DisplayMode(854, 480));
		Display.setTitle("Minecraft 1.3.2 (stand-in)");
		Display.create();
		Minecraft mc = startWorld(System.getProperty("minecraft.user", "Player"));
		load(modClass, Side.CLIENT);
		for (int i = 0; i < ticks; i++) runTick(mc);
		World server = DimensionManager.getWorld(0);
		System.out.println("Ran " + ticks + " ticks: " + server.loadedEntityList.size() + " entities, "
				+ server.loadedTileEntityList.size() + " tile entities on the server.");
		for (String s : server.sounds) System.out.println("sound: " + s);
		for (String s : server.particles) System.out.println("particle: " + s);
		System.out.println("Player at " + mc.h.posX + " " + mc.h.posY + " " + mc.h.posZ + ", feet at y " + mc.h.boundingBox.minY + ".");
		Display.destroy();
	}

	/** A server world with a stone floor, its client copy, both players standing on it (feet at y 64), and the game instance. */
	public static Minecraft startWorld(String username) {
		File dir = new File(Minecraft.getMinecraftDir(), "saves/World");
		dir.mkdirs();
		World server = new World(dir, false), client = new World(dir, true);
		server.mirror = client;
		DimensionManager.setWorld(0, server);
		for (int x = -8; x < 8; x++)
			for (int z = -8; z < 8; z++) server.setBlock(x, 63, z, Block.stone.blockID);
		EntityPlayerMP serverPlayer = new EntityPlayerMP(server, username);
		serverPlayer.setPosition(0.5D, 64.0D + serverPlayer.yOffset, 0.5D);
		server.spawnEntityInWorld(serverPlayer);
		EntityClientPlayer player = new EntityClientPlayer(client, username);
		player.setPosition(0.5D, 64.0D + player.yOffset, 0.5D);
		client.spawnEntityInWorld(player);
		return new Minecraft(client, player, username);
	}

	/** Loads the mod class as FML would: the side's proxy is injected, then the init method is called. */
	public static Object load(String modClass, Side side) throws Exception {
		Class<?> cls = Class.forName(modClass);
		Mod info = cls.getAnnotation(Mod.class);
		System.out.println("[FML] Loading " + info.name() + " " + info.version());
		for (Field f : cls.getDeclaredFields()) {
			SidedProxy sp = f.getAnnotation(SidedProxy.class);
			if (sp != null) f.set(null, Class.forName(side == Side.CLIENT ? sp.clientSide() : sp.serverSide()).getDeclaredConstructor().newInstance());
		}
		mod = cls.getDeclaredConstructor().newInstance();
		File config = new File(Minecraft.getMinecraftDir(), "config");
		// Only Mod.Init methods are called here, unlike FML, which also runs the pre-init and
		// post-init handlers.
		for (Method m : cls.getDeclaredMethods())
			if (m.isAnnotationPresent(Mod.Init.class)) m.invoke(mod, new FMLInitializationEvent(config));
		System.out.println("[FML] Loaded " + info.modid());
		return mod;
	}

	/** One game tick: the server's handlers and world, the client's world and handlers, then a frame. */
	public static void runTick(Minecraft mc) {
		World server = DimensionManager.getWorld(0);
		TickRegistry.tick(Side.SERVER, TickType.SERVER);
		TickRegistry.tick(Side.SERVER, TickType.WORLD, server);
		server.tick();
		mc.theWorld.tick();
		TickRegistry.tick(Side.CLIENT, TickType.CLIENT);
		mc.effectRenderer.updateEffects();
		for (TextureFX fx : TextureFXManager.instance().animations) {
			fx.onTick();
			// the host's texture animation step: the new frame into its sheet at its icon
			if (!Display.isCreated()) continue;
			int size = (int) Math.sqrt(fx.imageData.length / 4);
			ForgeHooksClient.bindTexture(fx.textureFile, 0);
			GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, fx.iconIndex % 16 * size, fx.iconIndex / 16 * size, size, size,
					GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, BufferUtils.createByteBuffer(fx.imageData.length).put(fx.imageData).flip());
		}
		if (Display.isCreated()) {
			mc.t.a(1.0F, 0L);
			TickRegistry.tick(Side.CLIENT, TickType.RENDER, 1.0F);
			Display.update();
		}
	}
}
