package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in: Minecraft's BlockArgumentParser: reads "namespace:block[property=value,...]". */
public final class class_2259 {
	private static final Pattern STATE = Pattern.compile("([a-z0-9_.:/-]+)(?:\\[(.*)])?");

	public record class_7211(class_2680 comp_622) {}

	/**
	 * allowNbt is ignored, {nbt} and #tags fail the pattern, and a repeated property simply
	 * overrides where the game rejects it.
	 */
	public static class_7211 method_41957(class_7225<class_2248> registry, String input, boolean allowNbt) throws CommandSyntaxException {
		Matcher m = STATE.matcher(input.trim());
		if (!m.matches()) throw new CommandSyntaxException(() -> "Invalid block state: " + input);
		class_2248 block = ((class_2378<class_2248>) registry).method_63535(class_2960.method_60654(m.group(1)));
		if (block == null) throw new CommandSyntaxException(() -> "Unknown block type '" + m.group(1) + "'");
		class_2680 state = block.method_9564();
		if (m.group(2) != null && !m.group(2).isBlank()) {
			for (String pair : m.group(2).split(",")) {
				String[] kv = pair.split("=", 2);
				List<String> allowed = block.properties.get(kv[0].trim());
				if (kv.length < 2 || allowed == null || !allowed.contains(kv[1].trim())) {
					throw new CommandSyntaxException(() -> "Block " + m.group(1) + " does not accept " + pair);
				}
				state = state.with(kv[0].trim(), kv[1].trim());
			}
		}
		return new class_7211(state);
	}
}
