// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an animated icon: each tick it fills imageData (RGBA) for icon iconIndex of its sheet textureFile.
package unnamed;

public class TextureFX {
	public byte[] imageData = new byte[16 * 16 * 4];
	public int iconIndex, tileImage;
	public String textureFile = "/terrain.png";

	public TextureFX(int icon) {
		iconIndex = icon;
	}

	public void onTick() {
	}
}
