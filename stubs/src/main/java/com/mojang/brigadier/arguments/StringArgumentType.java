/*
 * No quoted-phrase string() type exists, unlike the library.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/** Stand-in: Brigadier's StringArgumentType. */
public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
	public static StringArgumentType word() { return new StringArgumentType(false); }

	public static StringArgumentType greedyString() { return new StringArgumentType(true); }

	public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

	public String parse(StringReader reader) {
		if (!greedy) return reader.readUnquotedString();
		String rest = reader.getRemaining();
		reader.setCursor(reader.getCursor() + rest.length());
		return rest;
	}
}
