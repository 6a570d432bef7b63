// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the one game instance and the fields the mod reads.
package net.minecraft.client;

import java.io.File;

import unnamed.EffectRenderer;
import unnamed.GameSettings;
import unnamed.GuiScreen;
import unnamed.Session;
import unnamed.SoundManager;
import unnamed.TexturePackList;
import unnamed.World;
import unnamed.auw;
import unnamed.avb;
import unnamed.jw;

public class Minecraft {
	private static Minecraft theMinecraft;
	/** renderViewEntity: the player the view is drawn from */
	public jw h;
	public World theWorld;
	public EffectRenderer effectRenderer;
	public Session session;
	public TexturePackList texturePack = new TexturePackList();
	/** gameSettings */
	public GameSettings y = new GameSettings();
	/** entityRenderer */
	public auw t;
	/** renderGlobal */
	public avb f = new avb();
	/** sndManager */
	public SoundManager A = new SoundManager();
	/** displayWidth, displayHeight */
	public int c = 854, d = 480;
	public GuiScreen currentScreen;

	public Minecraft(World world, jw player, String username) {
		theMinecraft = this;
		theWorld = world;
		h = player;
		session = new Session(username);
		t = new auw(this);
		effectRenderer = new EffectRenderer(world);
	}

	/** Makes the screen current and lays it out; null closes the current one. */
	public void displayGuiScreen(GuiScreen screen) {
		if (currentScreen != null) currentScreen.onGuiClosed();
		currentScreen = screen;
		if (screen != null) screen.setWorldAndResolution(this, c, d);
	}

	public static Minecraft getMinecraft() {
		return theMinecraft;
	}

	/** getMinecraft */
	public static Minecraft x() {
		return theMinecraft;
	}

	/** The game folder: the system property minecraft.dir, else "minecraft" under the working directory. */
	public static File getMinecraftDir() {
		// Here the folder comes from the minecraft.dir property or the working directory, unlike
		// the game, which uses the per-user .minecraft folder.
		File dir = new File(System.getProperty("minecraft.dir", "minecraft"));
		dir.mkdirs();
		return dir;
	}
}
