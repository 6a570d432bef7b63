// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): reads and writes a field found under any of its names.
package cpw.mods.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
	public static Field findField(Class cls, String... names) {
		for (String n : names) {
			try {
				Field f = cls.getDeclaredField(n);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new RuntimeException("No field " + String.join("/", names) + " in " + cls);
	}

	public static <T, E> T getPrivateValue(Class<? super E> cls, E instance, String... names) {
		try {
			return (T) findField(cls, names).get(instance);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T, E> void setPrivateValue(Class<? super T> cls, T instance, E value, String... names) {
		try {
			findField(cls, names).set(instance, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
