// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): binds textures loaded from PNG files on the classpath.
package net.minecraftforge.client;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class ForgeHooksClient {
	private static final Map<String, Integer> textures = new HashMap<String, Integer>();

	/** The GL texture of the PNG at the given classpath path, loaded on first use. */
	public static int getTexture(String path) {
		Integer id = textures.get(path);
		if (id != null) return id;
		try (InputStream in = ForgeHooksClient.class.getResourceAsStream(path)) {
			BufferedImage img = ImageIO.read(in);
			int w = img.getWidth(), h = img.getHeight();
			int[] argb = img.getRGB(0, 0, w, h, null, 0, w);
			ByteBuffer buf = BufferUtils.createByteBuffer(w * h * 4);
			for (int p : argb) buf.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
			buf.flip();
			id = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
		} catch (Exception e) {
			// Minecraft's render engine catches a failed load and binds a placeholder texture in
			// its place, whereas this stub throws.
			throw new RuntimeException("Cannot load texture " + path, e);
		}
		textures.put(path, id);
		return id;
	}

	public static void bindTexture(String path, int subID) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, getTexture(path));
	}

	public static void unbindTexture() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}
}
