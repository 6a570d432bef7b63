package ralronia.client.thread;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.Minecraft;

import ralronia.common.RalroNia;

/**
 * Puts the mod's sounds into the game: each file named in /ralronia/sounds.txt (one path a
 * line, under /ralronia/sound/ on the classpath) is copied to resources/sound/ in the Minecraft
 * folder and installed with the sound manager under that path.
 */
public class ThreadDownloadResources extends Thread {
	private final File resourcesDir;
	private final Minecraft mc;

	public ThreadDownloadResources(File mcDir, Minecraft mc) {
		super("RalroNia sounds");
		// A daemon thread, so it never keeps the game running on exit.
		setDaemon(true);
		resourcesDir = new File(mcDir, "resources");
		this.mc = mc;
	}

	@Override
	public void run() {
		InputStream list = ThreadDownloadResources.class.getResourceAsStream("/ralronia/sounds.txt");
		if(list == null) {
			RalroNia.console("Sound index missing.");
			return;
		}
		try(BufferedReader index = new BufferedReader(new InputStreamReader(list, "UTF-8"))) {
			// Entries are trimmed, and blank lines are skipped.
			for(String name; (name = index.readLine()) != null;) {
				name = name.trim();
				if(name.length() == 0) continue;
				try(InputStream in = ThreadDownloadResources.class.getResourceAsStream("/ralronia/sound/" + name)) {
					// A missing file is logged and skipped; the rest of the list is still
					// installed.
					if(in == null) {
						RalroNia.console("Sound file missing: " + name);
						continue;
					}
					File file = new File(resourcesDir, "sound/" + name);
					// Makes the subfolders in a name, such as a/b.ogg under resources/sound/a/.
					file.getParentFile().mkdirs();
					// Overwrites a copy left by an earlier run.
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					mc.A.addSound(name, file);
				}
			}
		} catch(IOException e) {
			// Any read or write error stops the entries still left in the list.
			RalroNia.console("Failed to install sounds: " + e);
		}
	}
}
