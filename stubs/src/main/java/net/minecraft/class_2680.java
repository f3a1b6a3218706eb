package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in: Minecraft's BlockState: one per block and property values; rotate and mirror turn a facing. */
public final class class_2680 {
	private static final List<String> HORIZONTAL = List.of("north", "east", "south", "west");

	private final class_2248 block;
	private final Map<String, String> values;
	final int rawId;

	class_2680(class_2248 block, Map<String, String> values, int rawId) {
		this.block = block;
		this.values = values;
		this.rawId = rawId;
	}

	class_2680 with(String property, String value) {
		Map<String, String> v = new LinkedHashMap<>(values);
		v.put(property, value);
		return block.state(v);
	}

	public class_2248 method_26204() { return block; }

	/**
	 * Only plain air counts here; the game also treats cave and void air as air.
	 */
	public boolean method_26215() { return block.id.equals("air"); }

	/**
	 * Only a horizontal facing turns here, while the game leaves this to each block, which may
	 * turn other properties too.
	 */
	public class_2680 method_26186(class_2470 rotation) {
		int i = HORIZONTAL.indexOf(values.getOrDefault("facing", ""));
		return i < 0 ? this : with("facing", HORIZONTAL.get((i + rotation.ordinal()) % 4));
	}

	public class_2680 method_26185(class_2415 mirror) {
		int i = HORIZONTAL.indexOf(values.getOrDefault("facing", ""));
		// Left-right swaps north and south, front-back east and west.
		boolean swaps = mirror == class_2415.field_11300 ? i % 2 == 0 : mirror == class_2415.field_11301 && i % 2 == 1;
		return i < 0 || !swaps ? this : with("facing", HORIZONTAL.get((i + 2) % 4));
	}

	public String toString() {
		String props = values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
		return "minecraft:" + block.id + (props.isEmpty() ? "" : "[" + props + "]");
	}
}
