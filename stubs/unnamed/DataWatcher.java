// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an entity's watched values by slot.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
	final Map<Integer, Object> slots = new HashMap<Integer, Object>();

	public void addObject(int id, Object value) {
		// Ids above 31 are accepted here, unlike the game, which throws for them.
		if (slots.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
		slots.put(id, value);
	}

	public void updateObject(int id, Object value) {
		slots.put(id, value);
	}

	public byte getWatchableObjectByte(int id) {
		return ((Number) slots.get(id)).byteValue();
	}

	public int getWatchableObjectInt(int id) {
		return ((Number) slots.get(id)).intValue();
	}
}
