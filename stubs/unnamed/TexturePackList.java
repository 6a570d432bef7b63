// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the selected texture pack (the default one reads the classpath).
package unnamed;

public class TexturePackList {
	/** The pack's copy of the file at the path, or null when the pack lacks it. */
	public java.io.InputStream getResourceAsStream(String path) {
		return TexturePackList.class.getResourceAsStream(path);
	}
}
