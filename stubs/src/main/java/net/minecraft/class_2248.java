package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: Minecraft's Block. */
public class class_2248 {
	public static final int field_31028 = 3;

	/**
	 * Raw state ids follow the order states are first requested, not a fixed registry order.
	 */
	private static final List<class_2680> STATE_IDS = new ArrayList<>();

	final String id;
	final Map<String, List<String>> properties;
	private final Map<Map<String, String>, class_2680> states = new HashMap<>();
	class_1792 item;

	class_2248(String id, Map<String, List<String>> properties) {
		this.id = id;
		this.properties = properties;
	}

	class_2680 state(Map<String, String> values) {
		return states.computeIfAbsent(values, v -> {
			class_2680 s = new class_2680(this, v, STATE_IDS.size());
			STATE_IDS.add(s);
			return s;
		});
	}

	public class_2680 method_9564() {
		Map<String, String> values = new LinkedHashMap<>();
		properties.forEach((k, v) -> values.put(k, v.get(0)));
		return state(values);
	}

	public class_1792 method_8389() { return item != null ? item : class_1802.field_8162; }

	public class_5250 method_9518() { return class_1792.displayName(id); }

	public static int method_9507(class_2680 state) { return state.rawId; }

	public static class_2680 method_9531(int rawId) { return STATE_IDS.get(rawId); }
}
