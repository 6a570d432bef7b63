package ralronia.client.render;

import java.awt.image.BufferedImage;

import unnamed.TextureFX;

/**
 * An animated icon: the image is a column of square frames, shown one after another, each for
 * tickRate ticks, in icon iconIndex of textureFile.
 */
public class TextureAnimation extends TextureFX {
	private final int[] frames;
	private final int size, frameCount, tickRate;
	private int frame, ticks;

	public TextureAnimation(int icon, int tileImage, BufferedImage image, int tickRate, String textureFile) {
		super(icon);
		this.tileImage = tileImage;
		this.tickRate = tickRate;
		this.textureFile = textureFile;
		size = image.getWidth();
		// Frames are stacked squares: a 16 by 64 image has 4 frames. Never fewer than 1.
		frameCount = Math.max(1, image.getHeight() / size);
		frames = image.getRGB(0, 0, size, frameCount * size, null, 0, size);
		imageData = new byte[size * size * 4];
		// Frame 0 is copied now so imageData holds pixels before the first tick.
		copyFrame();
	}

	@Override
	public void onTick() {
		// Each frame stays for tickRate ticks; a tickRate of 1 or less advances on every tick.
		if(++ticks < tickRate) return;
		ticks = 0;
		frame = (frame + 1) % frameCount;
		copyFrame();
	}

	/** The current frame's pixels into imageData, as RGBA. */
	private void copyFrame() {
		int start = frame * size * size;
		for(int i = 0; i < size * size; i++) {
			int argb = frames[start + i];
			imageData[i * 4] = (byte)(argb >> 16);
			imageData[i * 4 + 1] = (byte)(argb >> 8);
			imageData[i * 4 + 2] = (byte)argb;
			// ARGB becomes R, G, B, A; the unsigned shift takes the top byte as alpha.
			imageData[i * 4 + 3] = (byte)(argb >>> 24);
		}
	}
}
