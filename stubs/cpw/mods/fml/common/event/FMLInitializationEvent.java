// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): what the loader hands the mod's init.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLInitializationEvent {
	private final File configDir;

	public FMLInitializationEvent(File configDir) {
		this.configDir = configDir;
	}

	public File getModConfigurationDirectory() {
		return configDir;
	}
}
