package ralronia;

import java.io.File;
import java.nio.file.Files;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Side;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/** Starts the mod once per test JVM in the stand-in host, as the launcher does, with a GL display. */
public final class Game {
	private static Minecraft mc;

	public static synchronized Minecraft start() {
		// Synchronized and cached: one host per JVM, and every later call gets the same one.
		if (mc != null) return mc;
		try {
			// A fresh directory, so each run writes its own config.
			File dir = Files.createTempDirectory("minecraft").toFile();
			System.setProperty("minecraft.dir", dir.getPath());
			// The display is made first so a GL context exists when the host and the mod start.
			Display.setDisplayMode(new DisplayMode(320, 240));
			Display.create();
			mc = Loader.startWorld("builder7");
			Loader.load("ralronia.common.RalroNia", Side.CLIENT);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return mc;
	}
}
