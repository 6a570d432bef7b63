// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the client's live particles; updateEffects ticks them and drops the dead.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectRenderer {
	public final List<EntityFX> particles = new ArrayList<EntityFX>();
	public World worldObj;

	public EffectRenderer(World world) {
		worldObj = world;
	}

	public void addEffect(EntityFX fx) {
		// There is no cap here, unlike the game, which drops its oldest particle past 4000 in a
		// layer.
		particles.add(fx);
	}

	/** Ticks every particle and drops the dead ones. */
	public void updateEffects() {
		for (Iterator<EntityFX> it = particles.iterator(); it.hasNext();) {
			EntityFX fx = it.next();
			fx.onUpdate();
			if (fx.isDead) it.remove();
		}
	}
}
