// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the logged-in user.
package unnamed;

public class Session {
	public String username;

	public Session(String username) {
		this.username = username;
	}
}
