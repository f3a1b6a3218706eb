package net.minecraft;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;

/** Stand-in: Minecraft's ServerWorld: a map of the blocks that are not air. */
public class class_3218 {
	private final MinecraftServer server;
	private final Map<class_2338, class_2680> blocks = new TreeMap<>();

	public class_3218(MinecraftServer server) { this.server = server; }

	public MinecraftServer method_8503() { return server; }

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_7923.field_41175.method_63535(class_2960.method_60654("air")).method_9564());
	}

	/**
	 * Flags are ignored and the result is always true here; the game returns false when nothing
	 * changes.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		if (state.method_26215()) blocks.remove(pos);
		else blocks.put(pos.method_10062(), state);
		return true;
	}

	public Map<class_2338, class_2680> blocks() { return blocks; }
}
