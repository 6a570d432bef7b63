// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the client's own player (Minecraft.h).
package unnamed;

public class EntityClientPlayer extends og {
	public EntityClientPlayer(World world, String name) {
		super(world);
		username = name;
	}

	public void a(String s) {
		System.out.println("[chat] " + s);
	}

	public boolean b(String s) {
		return false;
	}
}
