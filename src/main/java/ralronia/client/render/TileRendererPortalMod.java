/*
 * Draws portal tile entities and renders the world, as seen from the linked portal, into an
 * offscreen texture. The per-tile method a(...) works inside one pushed matrix. It draws a disc
 * coloured from world.g behind a linked lower half, a quad sampling the portal's TextureRender, a
 * tinted rim icon from /ralronia/blocks.png and, in some cases, an outline drawn without depth
 * testing; a spawner overlay follows in a second matrix. updateTexture binds a TextureRender's
 * framebuffer and stencils a disc. It then swaps mc.h for an anonymous og, hands it the lookout
 * portal's focal point with yaw and pitch from the static vector helpers, overrides client and
 * reflected renderer fields around mc.t.a(partialTicks, 0L), and restores them. A TextureRender
 * must exist before updateTexture can fill it and before a(...) can sample it.
 */
package ralronia.client.render;

import cpw.mods.fml.common.ObfuscationReflectionHelper;
import cpw.mods.fml.relauncher.ReflectionHelper;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ForgeHooksClient;

import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.EXTPackedDepthStencil;
import org.lwjgl.opengl.GL11;

import ralronia.common.RalroNia;
import ralronia.common.core.CommonProxy;
import ralronia.common.item.ItemRalroNiaBlue;
import ralronia.common.item.ItemRalroNiaOrange;
import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.ModLoader;
import unnamed.aji;
import unnamed.ajs;
import unnamed.auw;
import unnamed.avb;
import unnamed.ave;
import unnamed.axt;
import unnamed.ih;
import unnamed.jw;
import unnamed.og;
import unnamed.rj;
import unnamed.up;

public class TileRendererPortalMod extends axt {
    /**
     * Raised by updateTexture before its inner call and lowered before it returns true; a(...)
     * returns at once while it is above 1, so no portal is drawn once updateTexture draws are
     * nested two or more deep.
     */
    public static int renderLevel;

    /**
     * Every return before the glDisable of lighting leaves GL state untouched; past that point
     * lighting is re-enabled on every path, and the first matrix push is always popped before the
     * spawner overlay.
     */
    public void a(aji tileentity, double posX, double posY,
            double posZ, float partialTicks) {
        if (renderLevel > 1)
            return;

        TileEntityPortalMod portal = (TileEntityPortalMod) tileentity;
        
        ave tessellator = ave.a;
        Minecraft mc = ModLoader.getMinecraftInstance();
        jw player = mc.h;

        // canSee is asked about mc.h, the current player or, during updateTexture, the swapped-in
        // og.
        if (!portal.canSee(player))
            return;

        GL11.glDisable(GL11.GL_LIGHTING);
        double minU = 0;
        double maxU = 0.66;
        // The view texture is split into thirds in V and top is inverted when set is 0: set 0 with
        // top false gives minV 0.66 and maxV 0.33, while set 1 with top false gives 0.33 and 0.00.
        // maxU 0.66 tracks the 683-pixel viewport width inside the 1024-pixel texture.
        double minV = ((portal.set == 0 ? !portal.top : portal.top) ? 0.66 : 0.33);
        double maxV = ((portal.set == 0 ? !portal.top : portal.top) ? 0.33 : 0.00);

        GL11.glPushMatrix();

        // Centres on the block, then turns about -Y by 90 degrees per type step above 1; type 3
        // gives 180.
        GL11.glTranslated(posX + 0.5d, posY + 0.5d, posZ + 0.5d);
        GL11.glRotatef(90 * (portal.type - 1), 0, -1F, 0);

        // Same mapping as getXRot: set 0 tilts +90 degrees about X, set 1 -90, set 2 and any other
        // value none.
        int rot = 0;
        if (portal.set == 0) rot = 1;
        if (portal.set == 1) rot = -1;
        if (portal.set == 2) rot = 0;

        GL11.glRotatef((90 * rot), 1, 0, 0);

        // The disc is drawn only for the lower half (top false) of a set-up, linked portal whose
        // link is not in space.
        if (!portal.top && portal.getLink() != null && portal.setup) {
            if (!portal.linkInSpace) {
                // Render the portal depth
                GL11.glPushMatrix();
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                up world = portal.worldObj;
                // The disc's RGB comes from the a, b and c fields of world.g(partialTicks), with
                // alpha 1.
                ajs fogColor = world.g(partialTicks);
                GL11.glColor4f((float) fogColor.a, (float) fogColor.b,
                        (float) fogColor.c, 1);
                // With both constants at 50 the loop emits 51 rim vertices from angle 0 to 2π, the
                // last equal to the first, which closes the fan; a smaller NUM_PIZZA_SLICES would
                // leave a partial disc.
                final int NUM_PIZZA_SLICES = 50;
                final int SUBDIVISIONS = 50;
                // The centre lands at +0.5 on Y, or -0.5 for set 0. The scale stretches the unit
                // circle to 0.47 by 0.90, and z -0.496 times 1.005 puts the disc at about -0.4985,
                // just beyond the quads at -0.495.
                GL11.glTranslated(0.0d, 0.5d, 0.0d);
                if (portal.set == 0) GL11.glTranslated(0.0d, -1.0d, 0.0d);
                GL11.glScaled(0.47d, 0.90d, 1.005d);
                GL11.glBegin(GL11.GL_TRIANGLE_FAN);
                // Central vertex
                GL11.glVertex3d(0.0d, 0.0d, -0.496d);

                for (int i = 0; i <= NUM_PIZZA_SLICES; i++) {
                    double angle = (Math.PI * 2.0d * i / SUBDIVISIONS);
                    GL11.glVertex3d(Math.cos(angle), Math.sin(angle), -0.496d);
                }

                GL11.glEnd();
                GL11.glPopMatrix();
                // Texturing must be back on for the view and rim quads below.
                GL11.glEnable(GL11.GL_TEXTURE_2D);

            }
        }

        // Clears the disc colour so it does not tint the view texture.
        GL11.glColor4f(1, 1, 1, 1);
        
        // Needs the seeThroughPortals setting at 1 or more and a TextureRender; the quad samples
        // whatever updateTexture last drew into that texture, through the minU to maxV window
        // chosen above.
        if (portal.getLink() != null
                && RalroNia
                        .getSettings("seeThroughPortals") >= 1
                && portal.setup && !portal.linkInSpace
                && portal.getTxRender() != null) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D,
                    portal.getTxRender().texture);
            tessellator.b();

            // Corners run top-left, bottom-left, bottom-right, top-right, pairing minV with the
            // upper edge; the rim, outline and spawner quads use the same order.
            tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);
            tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
            tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
            tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);

            tessellator.a();
        }

        ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);

        // Unpacks 0xRRGGBB into 0..1 channels, halves them, then multiplies by gain 1.7, so each
        // channel ends at 0.85 of its value; 0x3366FF gives 0.17, 0.34 and 0.85.
        int colour = portal.renderColour();
        float red = (colour >> 16 & 0xFF) / 255.0F;
        float green = (colour >> 8 & 0xFF) / 255.0F;
        float blue = (colour & 0xFF) / 255.0F;

        float brightness = 0.5f;
        float r = brightness * red, g = brightness * green, b = brightness * blue;

        float gain = 1.7f;

        // Blending mixes the rim (alpha 0.98) and outline (alpha 0.75) with what lies behind them.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA,
                GL11.GL_ONE_MINUS_SRC_ALPHA);

        if (portal.setup) {
        	
            // The two Z rotations sum to -180(type-1) for types 2 and 4 and to -180·type
            // otherwise, so types 1 to 4 each get a net half turn, for example -180 for type 2 and
            // -540 for type 3.
            if (portal.set == 0) {
                GL11.glRotatef(-90 * (portal.type - 1), 0, 0, 1F);
                if (portal.type == 2 || portal.type == 4) {
                    GL11.glRotatef(90 * (portal.type - 1), 0, 0, -1F);

                } else
                    GL11.glRotatef(90 * (portal.type + 1), 0, 0, -1F);

            }

            // A portal linked in space gets an extra quad first, icon 8 for top or 9 otherwise;
            // icon 8 maps to U 128/256 to 143.99/256 and V 0 to 15.99/256.
            if (portal.linkInSpace) {
                GL11.glColor4f(1, 1, 1, 1);

                int icon = portal.top ? 8 : 9;

                // The icon sits in a 16 by 16 grid of 16-pixel cells on a 256-pixel sheet. For
                // example, icon 33 gives U 16/256 to 31.99/256 and V 32/256 to 47.99/256, and 15.99
                // stops just short of the next cell.
                int iconX = (icon & 15) << 4;
                int iconY = icon & 240;
                minU = iconX / 256.0F;
                maxU = (iconX + 15.99F) / 256.0F;
                minV = iconY / 256.0F;
                maxV = (iconY + 15.99F) / 256.0F;

                tessellator.b();

                tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);
                tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
                tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
                tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);

                tessellator.a();
            }

            // The rim is tinted by the portal colour at alpha 0.98.
            GL11.glColor4f(r * gain, g * gain, b * gain, 0.98f);

            int icon;
            // Pick the rim icon for an unlinked or a linked portal
            if (portal.getLink() == null && !portal.linkInSpace) {
                if (portal.top) {
                    icon = 1;
                } else
                    icon = 2;
            } else {
                if (portal.top)
                    icon = 3;
                else
                    icon = 4;
            }

            int iconX = (icon & 15) << 4;
            int iconY = icon & 240;
            minU = iconX / 256.0F;
            maxU = (iconX + 15.99F) / 256.0F;
            minV = iconY / 256.0F;
            maxV = (iconY + 15.99F) / 256.0F;

            // Scaling z by 0.995 puts the rim at about -0.4925, 0.0025 nearer the block centre
            // than the view quad, so the two never share a depth.
            GL11.glScaled(1, 1, 0.995d);

            tessellator.b();

            tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);
            tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
            tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
            tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);

            tessellator.a();

            // Outline the owner's portal through walls while holding a portal gun
            if (mc.h instanceof og) {

                og holder = (og) mc.h;
                rj is = holder.inventory
                        .g();
                if (is != null
                        && (is.b() instanceof ItemRalroNiaBlue || is
                                .b() instanceof ItemRalroNiaOrange)) {
                    if (portal.owner
                            .equalsIgnoreCase(RalroNia
                                    .getOwnerName(is))) {
                        if (!portal.canEntityBeSeen2(mc.h)) {
                            // Depth testing is off only for this quad so that blocks in between do
                            // not hide it, and it is turned back on straight after.
                            GL11.glDisable(GL11.GL_DEPTH_TEST);

                            GL11.glColor4f(r * gain, g * gain, b * gain,
                                    0.75f);
                            // Icons 32 and 33 sit on the third row: icon 32 gives U 0 to 15.99/256
                            // and V 32/256 to 47.99/256.
                            if (portal.top) {
                                icon = 32;
                            } else
                                icon = 33;

                            iconX = (icon & 15) << 4;
                            iconY = icon & 240;
                            minU = iconX / 256.0F;
                            maxU = (iconX + 15.99F) / 256.0F;
                            minV = iconY / 256.0F;
                            maxV = (iconY + 15.99F) / 256.0F;

                            // A second 0.995 z scale compounds with the first, placing this quad
                            // near -0.490.
                            GL11.glScaled(1, 1, 0.995d);

                            tessellator.b();

                            tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);
                            tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
                            tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
                            tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);
                            // The last four vertices repeat the corners in reverse order, giving
                            // the opposite winding.
                            tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);
                            tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
                            tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
                            tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);

                            tessellator.a();

                            GL11.glEnable(GL11.GL_DEPTH_TEST);
                        }
                    }
                }

            }

        }

        // Undoes colour, blending and the portal transforms, so the spawner overlay starts from
        // the caller's matrix.
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();

        // Repeats the placement with spType and spSet in place of type and set, and draws icon 0
        // in plain white: 0xFFFFFF gives 0.5 × 1.7 = 0.85 per channel, at alpha 1.
        if (portal.isSpawner) {
            GL11.glPushMatrix();

            GL11.glTranslated(posX + 0.5d, posY + 0.5d, posZ + 0.5d);
            GL11.glRotatef(90 * (portal.spType - 1), 0, -1F, 0);

            rot = 0;
            if (portal.spSet == 0) rot = 1;
            if (portal.spSet == 1) rot = -1;
            if (portal.spSet == 2) rot = 0;

            GL11.glRotatef((90 * rot), 1, 0, 0);

            GL11.glColor4f(1, 1, 1, 1);

            colour = 16777215;
            red = (colour >> 16 & 0xFF) / 255.0F;
            green = (colour >> 8 & 0xFF) / 255.0F;
            blue = (colour & 0xFF) / 255.0F;

            brightness = 0.5f;
            r = brightness * red;
            g = brightness * green;
            b = brightness * blue;

            gain = 1.7f;

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA,
                    GL11.GL_ONE_MINUS_SRC_ALPHA);

            GL11.glColor4f(r * gain, g * gain, b * gain, 1f);
            
            int icon = 0;

            int iconX = (icon & 15) << 4;
            int iconY = icon & 240;
            minU = iconX / 256.0F;
            maxU = (iconX + 15.99F) / 256.0F;
            minV = iconY / 256.0F;
            maxV = (iconY + 15.99F) / 256.0F;

            // Swapping both U and V ends turns icon 0 a half turn when spTop is false with spSet
            // not 0, or spTop is true with spSet 0, mirroring the inversion of top for set 0 in
            // minV above.
            if (!portal.spTop && portal.spSet != 0 || (portal.spTop) && portal.spSet == 0) {
                double swapU = maxU;
                double swapV = maxV;
                maxU = minU;
                maxV = minV;
                minU = swapU;
                minV = swapV;
            }

            // A scale of 1.008 moves this quad to about -0.499, beyond both the rim and the view
            // quad.
            GL11.glScaled(1, 1, 1.008d);

            tessellator.b();

            tessellator.a(-0.5d, 0.5d, -0.495d, minU, minV);
            tessellator.a(-0.5d, -0.5d, -0.495d, minU, maxV);
            tessellator.a(0.5d, -0.5d, -0.495d, maxU, maxV);
            tessellator.a(0.5d, 0.5d, -0.495d, maxU, minV);

            tessellator.a();

            GL11.glColor4f(1, 1, 1, 1);

            GL11.glDisable(GL11.GL_BLEND);
            GL11.glPopMatrix();

        }

        // Lighting comes back for every path that passed canSee, including portals that were never
        // set up.
        GL11.glEnable(GL11.GL_LIGHTING);

        // For the lower half of a portal with a tepLink, the texture is unbound through
        // ForgeHooksClient and TEXTURE_2D is toggled off and on, which leaves texturing enabled.
        if (portal.top) return;

        TileEntityPortalMod other = portal.tepLink;

        if (other == null) return;

        ForgeHooksClient.unbindTexture();

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * X tilt step for each set, the same mapping the render method uses: 0 gives 1, 1 gives -1,
     * and any other value 0.
     */
    public static int getXRot(TileEntityPortalMod portal) {
        if (portal.set == 0) return 1;
        if (portal.set == 1) return -1;
        return 0;
    }

    /**
     * Y step count: type 1 gives 0 and type 4 gives 3.
     */
    public static int getYRot(TileEntityPortalMod portal) {
        return portal.type - 1;
    }

    /**
     * Starts from (0, 1, -0.5) and negates b for set 0 to (0, -1, -0.5). It then passes -1.57075
     * times getXRot to a and -1.57075 times getYRot to b, in that order; getFocalVec adds the
     * result to the block centre.
     */
    public static ajs getOffsetVec(TileEntityPortalMod portal) {
        ajs offsetVec = ajs.a().a(0, 1, -0.5d);
        if (portal.set == 0) offsetVec.b = -offsetVec.b;
        offsetVec.a(-1.57075F * getXRot(portal));
        offsetVec.b(-1.57075F * getYRot(portal));
        return offsetVec;
    }

    public static ajs getCenteredVec(TileEntityPortalMod portal) {
        // The block centre is xCoord, yCoord and zCoord each plus 0.5.
        return ajs.a().a(portal.xCoord + 0.5D, portal.yCoord + 0.5D,
                portal.zCoord + 0.5D);
    }

    /**
     * Adds the offset's a, b and c fields to the centre one by one; updateTexture uses this for
     * the lookout portal as the position handed to mc.h.b.
     */
    public static ajs getFocalVec(TileEntityPortalMod portal) {
        ajs center = getCenteredVec(portal);
        ajs offsetVec = getOffsetVec(portal);
        return ajs.a().a(center.a + offsetVec.a,
                center.b + offsetVec.b, center.c + offsetVec.c);
    }

    /**
     * Subtracts the viewer's posX, posY and posZ from the focal point and returns vecin.b() of
     * that difference, which points from the viewer toward the portal.
     */
    public static ajs getNormalisedViewVec(
            TileEntityPortalMod portal, og viewer) {
        ajs focal = getFocalVec(portal);

        ajs vecin = ajs.a().a(focal.a - viewer.posX,
                focal.b - viewer.posY, focal.c - viewer.posZ);

        return vecin.b();
    }

    /**
     * Uses +1.57075 and the reverse order of getOffsetVec, b with getYRot first and then a with
     * getXRot; vec itself is changed as well as returned.
     */
    public static ajs reverseRotateVec(
            TileEntityPortalMod portal, ajs vec) {
        // Rotate
        vec.b(1.57075F * getYRot(portal));
        vec.a(1.57075F * getXRot(portal));

        return vec;
    }

    /**
     * The extra 2 steps add 3.1415 to the b argument, so lookout type 1 passes -3.1415; vecin is
     * changed in place and returned.
     */
    public static ajs getRotatedViewVec(
            TileEntityPortalMod portal, ajs vecin) {

        // Rotate
        vecin.a(1.57075F * getXRot(portal));
        vecin.b(-1.57075F * (getYRot(portal) + 2));

        return vecin;

    }

    /**
     * Applies the 2D rotation formula to a and b using the values held in cos and sin, and keeps
     * c; both results are computed before either field is written, because ny needs the old a.
     */
    public static void rotateAroundZ(float angle, ajs vec) {
        float cos = ih.b(angle);
        float sin = ih.a(angle);
        double nx = vec.a * cos - vec.b * sin;
        double ny = vec.b * cos + vec.a * sin;
        double nz = vec.c;
        vec.a = nx;
        vec.b = ny;
        vec.c = nz;
    }

    /**
     * Same as the five-argument form with overrideSee false.
     */
    public static boolean updateTexture(float partialTicks,
            TextureRender tex,
            TileEntityPortalMod lookin,
            TileEntityPortalMod lookout
            ) {
       return updateTexture(partialTicks, tex, lookin, lookout, false); 
    }
    
    /**
     * Returns true only after a full draw into tex's framebuffer; a null argument, canSee false
     * without overrideSee, a portal not set up, or a link in space each give false without
     * touching GL.
     */
    public static boolean updateTexture(float partialTicks,
            TextureRender tex,
            TileEntityPortalMod lookin,
            TileEntityPortalMod lookout, boolean overrideSee) {
        
        if (tex != null && lookin != null && lookout != null) {
            
            if ((lookin.canSee(ModLoader.getMinecraftInstance().h)) || overrideSee) {

                if (lookin.setup && !lookin.linkInSpace) {
                    final Minecraft mc = ModLoader
                            .getMinecraftInstance();

                    // The catch below keeps an exception in the inner call from skipping the
                    // matching decrement.
                    renderLevel++;

                    GL11.glPushMatrix();

                    // Load the identity matrix
                    GL11.glLoadIdentity();

                    // Bind the framebuffer
                    EXTFramebufferObject.glBindFramebufferEXT(
                            EXTFramebufferObject.GL_FRAMEBUFFER_EXT, tex.fbo);

                    // Clear the color, depth and stencil buffers
                    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT
                            | GL11.GL_DEPTH_BUFFER_BIT
                            | GL11.GL_STENCIL_BUFFER_BIT);

                    // Enable stencil test
                    GL11.glEnable(GL11.GL_STENCIL_TEST);
                    // Mark a circular area in the stencil buffer to restrict
                    // rendering to
                    GL11.glStencilFunc(GL11.GL_ALWAYS, 1, 1);
                    // During this pass every fragment drawn writes stencil value 1, so the red fan
                    // marks its disc; after the switch to GL_EQUAL only fragments inside the disc
                    // pass.
                    GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP,
                            GL11.GL_REPLACE);
                    // Set the viewport
                    GL11.glViewport(0, 0, 683, 1355);

                    GL11.glMatrixMode(GL11.GL_PROJECTION);
                    GL11.glLoadIdentity();
                    GL11.glMatrixMode(GL11.GL_MODELVIEW);
                    GL11.glLoadIdentity();
                    
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    

                    GL11.glColor3f(1, 0, 0);

                    // With identity matrices the unit circle scaled by 0.9 spans 90% of the
                    // viewport each way, which makes an ellipse in pixels because the viewport is
                    // not square.
                    GL11.glScaled(0.9, 0.9, 0.90);

                    final int NUM_PIZZA_SLICES = 50;
                    final int SUBDIVISIONS = 50;
                    GL11.glBegin(GL11.GL_TRIANGLE_FAN);
                    // Central vertex
                    GL11.glVertex2f(0.0f, 0.0f);

                    for (int i = 0; i <= NUM_PIZZA_SLICES; i++) {
                        double angle = (Math.PI * 2.0d * i / SUBDIVISIONS);
                        GL11.glVertex2f((float) Math.cos(angle),
                                (float) Math.sin(angle));
                    }

                    GL11.glEnd();

                    // Configure the stencil buffer
                    GL11.glStencilFunc(GL11.GL_EQUAL, 1, 1);
                    GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);

                    GL11.glEnable(GL11.GL_TEXTURE_2D);

                    // The real player is kept here and put back into mc.h after the draw; the
                    // anonymous og below, with three empty overrides, replaces it only for the
                    // draw.
                    og player = (og) mc.h;

                    // Temporary stand-in player used as the camera
                    mc.h = new og(mc.theWorld) {
                        public void func_6420_o() {

                        }

                        public void a(String par1Str) {

                        }

                        public boolean b(String par1Str) {
                            return false;
                        }
                    };

                    // The view is placed at lookout's focal point, and its direction is the
                    // viewer-to-lookin direction passed through reverseRotateVec for lookin and
                    // then getRotatedViewVec for lookout.
                    ajs focal = getFocalVec(lookout);

                    ajs vecin = reverseRotateVec(lookin,
                            getNormalisedViewVec(lookin, player));

                    ajs look = getRotatedViewVec(lookout, vecin);

                    // yaw is atan2(c, a) less 1.57 radians and pitch is the negated atan2 of b
                    // over the horizontal length, both in degrees; look (0, 0, 1) gives yaw about
                    // 0.046 and pitch 0.
                    float yaw = (float) (Math.atan2(look.c, look.a) - 1.57D) * 57.29578F;
                    float pitch = (float) Math.atan2(
                            look.b,
                            Math.sqrt(look.a * look.a
                                    + look.c * look.c))
                            * -57.29578F;
                    
                    // Wall portals face 90 degrees per type step; the set 0 and set 1 branches
                    // reset this to 0.
                    float straightyaw = getYRot(lookout) * 90;
                    
                    // Java's % keeps the sign, so -400 becomes -40, not 320.
                    yaw %= 360;

                    int roll = 0;

                    // For set 1 and set 0, yaw and pitch come from a and b instead, roll takes
                    // type - 1 steps, mc.t.q becomes 5 or 6 (reset to 0 after the draw) and
                    // focal.b drops by 2 or 1.
                    if (lookout.set == 1) {
                        mc.t.q = 5;

                        roll = lookout.type - 1;
                        focal.b -= 2;

                        yaw = (float) Math.atan2(-look.a, look.b) * 57.29578F;
                        pitch = (float) Math.atan2(look.c, look.b) * 57.29578F;

                        straightyaw = 0;
                    }

                    if (lookout.set == 0) {
                        mc.t.q = 6;

                        roll = lookout.type - 1;
                        focal.b -= 1;

                        yaw = (float) Math.atan2(-look.a, look.b) * 57.29578F - 180;
                        pitch = (float) Math.atan2(look.c, look.b)
                                * 57.29578F + 184;

                        if (pitch > 180) {
                            pitch -= 360;
                        }

                        // For set 0 the pitch worked out above is replaced by -15, so neither its
                        // formula nor the 180 wrap reaches the view.
                        pitch = -15;
                        
                        straightyaw = 0;
                    }
                    
         
                    
                    // Brings yaw within reach of straightyaw in one direction: straightyaw 270 and
                    // yaw -60 differ by 330, so yaw becomes 300.
                    if (straightyaw - yaw > 180) {
                        yaw += 360;
                    }
                    
                    
                    // deviation is taken before overrideSee forces yaw to straightyaw, and the cap
                    // below is skipped in that case.
                    final float deviation = yaw - straightyaw;
                   
                    
                    if (overrideSee) {
                        yaw = straightyaw;
                    }
                    
                    // Caps the viewer's yaw at 35 degrees either side of straightyaw. For example,
                    // straightyaw 90 and yaw 140 give 125.
                    if (!overrideSee && Math.abs(deviation) > 35) {
                        yaw = straightyaw + Math.signum(deviation) * 35;
                    }

                    
                    // Pitch is held within ±17 degrees; for set 0 the fixed -15 already lies
                    // inside.
                    if (Math.abs(pitch) > 17) {
                        pitch = Math.signum(pitch) * 17;
                    }

                    // Set 2 lowers focal.b by 1.62 here, while sets 0 and 1 lowered it earlier.
                    if (lookout.set == 2) {
                        focal.b -= 1.62;
                    }

                    // Setting prevRotationYaw and prevRotationPitch to the same values keeps
                    // previous and current rotation equal for this draw.
                    mc.h.b(focal.a, focal.b, focal.c, yaw, pitch);

                    // mc.y.Q, mc.y.P and mc.y.Y are saved in finals, set to false, 0 and 1.7f for
                    // the draw, and written back after it.
                    final boolean debugInfo = mc.y.Q;
                    mc.y.Q = false;

                    final int thirdPerson = mc.y.P;
                    mc.y.P = 0;

                    final float fov = mc.y.Y;
                    mc.y.Y = 1.7f;

                    mc.h.prevRotationYaw = yaw;
                    mc.h.prevRotationPitch = pitch;

                    // mc.c and mc.d become 683 and 2048 for the draw; the glViewport call after
                    // the draw uses the restored values.
                    final int savedWidth = mc.c;
                    final int savedHeight = mc.d;
                    mc.c = 683;
                    mc.d = 2048;

                    // mc.f is swapped for CommonProxy.tickHandlerClient.renGlobal and put back
                    // before the framebuffer is unbound.
                    final avb oriRenderGlobal = mc.f;

                    mc.f = CommonProxy.tickHandlerClient.renGlobal;

                    // With setting 1, mc.y.O is forced true for the draw, and hideGui keeps the
                    // earlier value.
                    boolean hideGui = mc.y.O;
                    
                    if (RalroNia.getSettings("seeThroughPortals") == 1)
                        mc.y.O = true;
                    // Setting 2 lifts the player's posY by 64 for the draw. The matching subtraction
                    // after the try must stay paired with it.
                    if (RalroNia
                            .getSettings("seeThroughPortals") == 2)
                        player.posY += 64;

                    // Each reflective access tries two field names. camRoll and prevCamRoll get
                    // roll * -90 (roll 2 gives -180) and are reset to 0 after the call; the hand
                    // FOV pair and cameraZoom are read, set to 1 and 0.999, then written back.
                    try {
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, roll * -90, new String[] { "O",
                                        "camRoll" });
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, roll * -90, new String[] { "P",
                                        "prevCamRoll" });
                        final float hand = ((Float) ObfuscationReflectionHelper
                                .getPrivateValue(auw.class,
                                        mc.t, new String[] {
                                                "R",
                                                "fovModifierHand" }
                                        )).floatValue();
                        final float prevHand = ((Float) ObfuscationReflectionHelper
                                .getPrivateValue(auw.class,
                                        mc.t, new String[] {
                                                "S",
                                                "fovModifierHandPrev" }
                                        )).floatValue();
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, 1, new String[] { "R",
                                        "fovModifierHand" });
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, 1, new String[] { "S",
                                        "fovModifierHandPrev" });
                        final double camZoom = ((Double) ObfuscationReflectionHelper
                                .getPrivateValue(auw.class,
                                        mc.t, new String[] {
                                                "V",
                                                "cameraZoom" }
                                        )).doubleValue();
                        ObfuscationReflectionHelper.setPrivateValue(
                                auw.class, mc.t, 0.999D,
                                new String[] { "V", "cameraZoom" });
                        // mc.t.a(partialTicks, 0L) runs with every override above in place.
                        mc.t.a(partialTicks, 0L);
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, 0, new String[] { "O", "camRoll" });
                        ReflectionHelper.setPrivateValue(auw.class,
                                mc.t, 0, new String[] { "P", "prevCamRoll" });
                        ObfuscationReflectionHelper.setPrivateValue(
                                auw.class, mc.t, hand,
                                new String[] { "R", "fovModifierHand" });
                        ObfuscationReflectionHelper.setPrivateValue(
                                auw.class, mc.t, prevHand,
                                new String[] { "S",
                                        "fovModifierHandPrev" });
                        ObfuscationReflectionHelper.setPrivateValue(
                                auw.class, mc.t, camZoom,
                                new String[] { "V", "cameraZoom" });
                    } catch (final Exception ee) {
                        // An exception skips the rest of the try, but not the restoring steps that
                        // follow the catch.
                        RalroNia
                                .console("Forgot to update obfuscation!");
                        ee.printStackTrace();
                    }

                    mc.h = player;
                    mc.c = savedWidth;
                    mc.d = savedHeight;

                    mc.y.O = hideGui;
                    if (RalroNia
                            .getSettings("seeThroughPortals") == 2)
                        player.posY -= 64;

                    mc.y.Y = fov;

                    // mc.t.q is set back to 0, not to a saved value.
                    mc.t.q = 0;

                    mc.y.Q = debugInfo;
                    mc.y.P = thirdPerson;

                    // The viewport returns to the restored mc.c by mc.d before framebuffer 0 is
                    // bound again.
                    GL11.glViewport(0, 0, mc.c, mc.d);
                    
                    mc.f = oriRenderGlobal;

                    // Unbind the framebuffer
                    EXTFramebufferObject.glBindFramebufferEXT(
                            EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);

                    GL11.glPopMatrix();

                    // Stencil testing is switched off only after the unbind, so drawing that
                    // follows is not masked.
                    GL11.glDisable(GL11.GL_STENCIL_TEST);

                    renderLevel--;

                    return true;

                }
            }
        }
        return false;
    }

    /**
     * Holds the GL names of one colour texture, one framebuffer and one depth-stencil
     * renderbuffer; updateTexture binds fbo, and the render method samples texture through
     * getTxRender().
     */
    public static class TextureRender {
        int texture;
        int fbo;
        int depth;

        /**
         * Needs a current GL context. It allocates a 1024 by 2048 RGBA8 texture with no initial
         * data, attaches it as colour attachment 0, gives the renderbuffer depth-stencil storage
         * of the same size, and leaves framebuffer 0 bound.
         */
        public TextureRender() {
            fbo = EXTFramebufferObject.glGenFramebuffersEXT();
            texture = GL11.glGenTextures();
            depth = EXTFramebufferObject.glGenRenderbuffersEXT();

            EXTFramebufferObject.glBindFramebufferEXT(
                    EXTFramebufferObject.GL_FRAMEBUFFER_EXT, fbo);

            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            // The linear min filter matters because no mipmaps are uploaded; the default
            // mipmapping min filter would make the texture incomplete for sampling.
            GL11.glTexParameterf(GL11.GL_TEXTURE_2D,
                    GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 1024, 2048,
                    0, GL11.GL_RGBA, GL11.GL_INT, (ByteBuffer) null);

            EXTFramebufferObject.glFramebufferTexture2DEXT(
                    EXTFramebufferObject.GL_FRAMEBUFFER_EXT,
                    EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT,
                    GL11.GL_TEXTURE_2D, texture, 0);

            EXTFramebufferObject.glBindRenderbufferEXT(
                    EXTFramebufferObject.GL_RENDERBUFFER_EXT, depth);

            // Packed 24-bit depth / 8-bit stencil storage
            EXTFramebufferObject.glRenderbufferStorageEXT(
                    EXTFramebufferObject.GL_RENDERBUFFER_EXT,
                    EXTPackedDepthStencil.GL_DEPTH24_STENCIL8_EXT, 1024, 2048);

            // Attach as combined depth-stencil attachment
            EXTFramebufferObject
                    .glFramebufferRenderbufferEXT(
                            EXTFramebufferObject.GL_FRAMEBUFFER_EXT,
                            ARBFramebufferObject.GL_DEPTH_STENCIL_ATTACHMENT,
                            EXTFramebufferObject.GL_RENDERBUFFER_EXT, depth);

            // Rebinding 0 hands the default framebuffer back to the caller, while the texture
            // binding made above stays in place.
            EXTFramebufferObject.glBindFramebufferEXT(
                    EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);

        }
    }

}
