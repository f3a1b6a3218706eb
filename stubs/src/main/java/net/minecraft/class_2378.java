package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: Minecraft's Registry. */
public class class_2378<T> implements class_7225<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	T register(String path, T value) {
		entries.put(class_2960.method_60655("minecraft", path), value);
		return value;
	}

	public T method_63535(class_2960 id) { return entries.get(id); }
}
