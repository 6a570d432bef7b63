// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the sound manager: installed sounds by name, and what was played.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoundManager {
	public final Map<String, File> sounds = new LinkedHashMap<String, File>();
	public final List<String> played = new ArrayList<String>();

	public void addSound(String name, File file) {
		sounds.put(name, file);
	}

	/** playSound */
	public void b(String name, float x, float y, float z, float volume, float pitch) {
		// Only records the name; no sound plays.
		played.add(name);
	}
}
