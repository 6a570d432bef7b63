// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the EntityRenderer; its world draw fills the viewport with the sky colour of the world, then draws the world's entities, tile entities, handled blocks and particles from the view entity's eye.
package unnamed;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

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
		// finishTimeNano is ignored, and only the sky colour, registry-rendered entities and tile
		// entities, FML-handled blocks and untextured particle squares are drawn in this stub,
		// unlike Minecraft's renderer, which also draws all terrain, the sky, clouds and fog.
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
		popMatrices();
		drawWorld(partialTicks);
	}

	/** From the view entity's eye (its position: a player's is yOffset above its feet), every part of the client world that has a renderer. */
	private void drawWorld(float partialTicks) {
		World world = mc.theWorld;
		jw v = mc.h;
		double ex = v.posX, ey = v.posY, ez = v.posZ;
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		double top = 0.05D * Math.tan(Math.toRadians(70.0F + mc.y.Y * 40.0F) / 2.0D), right = top * mc.c / mc.d;
		GL11.glFrustum(-right, right, -top, top, 0.05D, 256.0D);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glRotatef(camRoll, 0, 0, 1);
		GL11.glRotatef(v.rotationPitch, 1, 0, 0);
		GL11.glRotatef(v.rotationYaw + 180.0F, 0, 1, 0);
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		for (Entity e : world.loadedEntityList) {
			Render r = RenderingRegistry.instance().entityRenderers.get(e.getClass());
			if (r != null) r.doRender(e, e.posX - ex, e.posY - ey, e.posZ - ez, e.rotationYaw, partialTicks);
		}
		for (TileEntity te : world.loadedTileEntityList) {
			axt r = ClientRegistry.specialRenderers.get(te.getClass());
			if (r != null) r.a(te, te.xCoord - ex, te.yCoord - ey, te.zCoord - ez, partialTicks);
		}
		// blocks (within 32 cells of the eye) and particles are drawn where they stand in the world
		GL11.glTranslated(-ex, -ey, -ez);
		int bx = MathHelper.floor_double(ex), by = MathHelper.floor_double(ey), bz = MathHelper.floor_double(ez);
		for (int x = bx - 32; x <= bx + 32; x++)
			for (int y = by - 32; y <= by + 32; y++)
				for (int z = bz - 32; z <= bz + 32; z++) {
					Block b = Block.blocksList[world.getBlockId(x, y, z)];
					ISimpleBlockRenderingHandler h = b == null ? null : RenderingRegistry.instance().blockRenderers.get(b.getRenderId());
					if (h != null) h.renderWorldBlock(world, x, y, z, b, b.getRenderId());
				}
		// each particle a square of its colour facing the eye
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		double yaw = Math.toRadians(v.rotationYaw), pitch = Math.toRadians(v.rotationPitch);
		double rx = Math.cos(yaw), rz = Math.sin(yaw), ux = -rz * Math.sin(pitch), uy = Math.cos(pitch), uz = rx * Math.sin(pitch);
		GL11.glBegin(GL11.GL_QUADS);
		for (EntityFX p : mc.effectRenderer.particles) {
			double s = 0.1D * p.particleScale;
			GL11.glColor4f(p.particleRed, p.particleGreen, p.particleBlue, p.particleAlpha);
			GL11.glVertex3d(p.posX - (rx + ux) * s, p.posY - uy * s, p.posZ - (rz + uz) * s);
			GL11.glVertex3d(p.posX + (rx - ux) * s, p.posY - uy * s, p.posZ + (rz - uz) * s);
			GL11.glVertex3d(p.posX + (rx + ux) * s, p.posY + uy * s, p.posZ + (rz + uz) * s);
			GL11.glVertex3d(p.posX - (rx - ux) * s, p.posY + uy * s, p.posZ - (rz - uz) * s);
		}
		GL11.glEnd();
		GL11.glPopAttrib();
		popMatrices();
	}

	/** Pops the model view and projection matrices that a draw pushed. */
	private static void popMatrices() {
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}
}
