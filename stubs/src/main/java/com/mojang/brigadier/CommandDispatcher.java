package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: Brigadier's CommandDispatcher; the line runs the command of the node where it ends. */
public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		Command<S> command = parse(new StringReader(input), roots, null, arguments);
		return command.run(new CommandContext<>(source, arguments));
	}

	/**
	 * Children are tried in registration order and the first branch that parses to the end wins;
	 * the library instead ranks all candidate branches.
	 */
	private Command<S> parse(StringReader reader, List<ArgumentBuilder<S, ?>> nodes, Command<S> here, Map<String, Object> arguments)
			throws CommandSyntaxException {
		if (!reader.canRead()) {
			if (here == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command");
			return here;
		}
		int start = reader.getCursor();
		CommandSyntaxException error = null;
		for (ArgumentBuilder<S, ?> node : nodes) {
			try {
				boolean matched;
				if (node instanceof LiteralArgumentBuilder<?> literal) {
					matched = reader.readUnquotedString().equals(literal.getLiteral());
				} else {
					RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) node;
					arguments.put(argument.getName(), argument.getType().parse(reader));
					matched = reader.getCursor() > start;
				}
				if (matched && (!reader.canRead() || reader.peek() == ' ')) {
					if (reader.canRead()) reader.skip();
					return parse(reader, node.getArguments(), node.getCommand(), arguments);
				}
			} catch (CommandSyntaxException e) { error = e; }
			reader.setCursor(start);
		}
		throw error != null ? error : new CommandSyntaxException(() -> "Unknown or incomplete command at '" + reader.getRemaining() + "'");
	}
}
