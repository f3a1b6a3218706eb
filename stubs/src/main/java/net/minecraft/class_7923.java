/*
 * Registers only nine blocks and eight items, where the game's registries hold all of them, and
 * gives stairs and furnace only a facing property.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/** Stand-in: Minecraft's Registries: a few blocks, their items, and water. */
public final class class_7923 {
	public static final class_2378<class_2248> field_41175 = new class_2378<>();
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	private static final List<String> FACING = List.of("north", "east", "south", "west");

	static {
		field_41178.register("air", class_1802.field_8162);
		field_41175.register("air", new class_2248("air", Map.of()));
		for (String id : List.of("stone", "dirt", "cobblestone", "oak_planks", "glass")) block(id, Map.of());
		block("oak_stairs", Map.of("facing", FACING));
		block("furnace", Map.of("facing", FACING));
		field_41175.register("water", new class_2404("water", Map.of("level", IntStream.range(0, 16).mapToObj(String::valueOf).toList())));
	}

	private static void block(String id, Map<String, List<String>> properties) {
		class_2248 block = field_41175.register(id, new class_2248(id, new LinkedHashMap<>(properties)));
		block.item = field_41178.register(id, new class_1792(id));
	}
}
