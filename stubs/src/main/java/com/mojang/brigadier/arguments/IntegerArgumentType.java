/*
 * Keeps only a lower bound; the library also checks a maximum.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in: Brigadier's IntegerArgumentType. */
public record IntegerArgumentType(int minimum) implements ArgumentType<Integer> {
	public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

	public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

	public Integer parse(StringReader reader) throws CommandSyntaxException {
		int value = reader.readInt();
		if (value < minimum) throw new CommandSyntaxException(() -> "Integer must not be less than " + minimum + ", found " + value);
		return value;
	}
}
