// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the EntityRenderer; its world draw fills the viewport with the sky colour of the world.
package unnamed;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class auw {
	private final Minecraft mc;
	/** debugViewDirection */
	public int q;
	private float camRoll, prevCamRoll, fovModifierHand = 1.0F, fovModifierHandPrev = 1.0F;
	private double cameraZoom = 1.0D;

	public auw(Minecraft mc) {
		this.mc = mc;
	}

	/** renderWorld */
	public void a(float partialTicks, long finishTimeNano) {
		ajs sky = mc.theWorld.g(partialTicks);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glColor3d(sky.a, sky.b, sky.c);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(-1, -1);
		GL11.glVertex2f(1, -1);
		GL11.glVertex2f(1, 1);
		GL11.glVertex2f(-1, 1);
		GL11.glEnd();
		GL11.glPopAttrib();
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}
}
