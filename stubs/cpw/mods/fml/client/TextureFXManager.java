// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): reads images from the texture pack and keeps the added animations.
package cpw.mods.fml.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.TextureFX;
import unnamed.TexturePackList;

public class TextureFXManager {
	private static final TextureFXManager INSTANCE = new TextureFXManager();
	public final List<TextureFX> animations = new ArrayList<TextureFX>();

	public static TextureFXManager instance() {
		return INSTANCE;
	}

	public BufferedImage loadImageFromTexturePack(TexturePackList pack, String path) throws IOException {
		InputStream in = pack.getResourceAsStream(path);
		if (in == null) throw new IOException("The requested resource " + path + " could not be found in the texture pack");
		try {
			BufferedImage image = ImageIO.read(in);
			if (image == null) throw new IOException("The requested resource " + path + " in the texture pack is not an image");
			return image;
		} finally {
			in.close();
		}
	}

	public void addAnimation(TextureFX anim) {
		animations.add(anim);
	}
}
