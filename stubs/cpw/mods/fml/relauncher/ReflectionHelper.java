// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): writes a field found under any of its names.
package cpw.mods.fml.relauncher;

import cpw.mods.fml.common.ObfuscationReflectionHelper;

public class ReflectionHelper {
	public static <T, E> void setPrivateValue(Class<? super T> cls, T instance, E value, String... names) {
		ObfuscationReflectionHelper.setPrivateValue(cls, instance, value, names);
	}
}
