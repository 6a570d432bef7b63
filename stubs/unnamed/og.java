// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated EntityPlayer, the type of the client player.
package unnamed;

public abstract class og extends EntityPlayer {
	public og(World world) {
		super(world);
	}

	/** sendChatToPlayer */
	public abstract void a(String s);

	/** canCommandSenderUseCommand */
	public abstract boolean b(String s);
}
