/*
 * Runs the mod's launcher twice, each time in a child JVM, on one fresh temporary directory. The
 * first run must load the mod and write config/RalroNia.properties holding every global, dual and
 * named key. The second run must report that the properties were loaded. Between the runs, the
 * game is also started in this JVM to check the registered block list.
 */
package ralronia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import cpw.mods.fml.common.registry.GameRegistry;

import ralronia.common.RalroNia;
import ralronia.common.core.Settings;

/** The README's start: the launcher loads the mod, writes the global file once and reads it back after. */
class StartTest {

	/**
	 * The child gets this JVM's class path and the given directory. Its stderr is merged into
	 * stdout, so failures show the whole log. A nonzero exit fails the test. All output is read
	 * before waitFor, so the child cannot stall on a full pipe.
	 */
	private static String start(File dir) throws Exception {
		Process p = new ProcessBuilder("java", "-Djava.library.path=/usr/lib/jni", "-Dminecraft.dir=" + dir,
				"-cp", System.getProperty("java.class.path"), "cpw.mods.fml.common.Loader", "ralronia.common.RalroNia", "3")
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	@Test
	void firstStartWritesTheGlobalFileAndTheSecondReadsItBack() throws Exception {
		File dir = Files.createTempDirectory("mc").toFile();
		String first = start(dir);
		assertTrue(first.contains("[FML] Loaded RalroNia"), first);
		File file = new File(dir, "config/RalroNia.properties");
		assertTrue(file.exists(), first);
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		String text = new String(Files.readAllBytes(file.toPath()));
		Game.start();
		// Both blocks must be registered, in this order, with nothing else.
		assertEquals(List.of(RalroNia.blockAFP, RalroNia.blockFizzler), GameRegistry.blocks, "the start registers its blocks");
		String[] named = {"resetPortalsKey", "grabKey", "shootBluePortalKey", "shootOrangePortalKey", "zoomKey",
				"modPartsDisabled", "baconGunColour1", "baconGunColour2", "grabBlockListIDs", "portalListIDs", "turretExceptions"};
		for (String[] keys : new String[][] {Settings.globalSettings, Settings.dualSettings, named})
			for (String key : keys) {
				assertTrue(props.containsKey(key), key);
				// Each key except the two colours needs a comment line consisting of '#' and the
				// key alone.
				if (!key.startsWith("baconGunColour")) assertTrue(text.contains("#" + key + "\n"), key);
			}
		String second = start(dir);
		assertTrue(second.contains("Properties loaded."), second);
	}
}
