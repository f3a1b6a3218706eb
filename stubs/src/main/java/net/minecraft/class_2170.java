package net.minecraft;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** Stand-in: Minecraft's CommandManager, with the game's /gamemode, /give and /tick step, then the mods' commands. */
public class class_2170 {
	private static final List<String> MODES = List.of("survival", "creative", "adventure");

	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	/**
	 * Unlike the game's commands, /gamemode and /give take no target and act on the source's
	 * player, and the mods' callback gets null registry access and environment.
	 */
	public class_2170() {
		dispatcher.register(method_9247("gamemode").then(method_9244("mode", word()).executes(c -> {
			String mode = getString(c, "mode");
			if (!MODES.contains(mode)) throw new CommandSyntaxException(() -> "Unknown game mode: " + mode);
			c.getSource().method_9207().method_7336(class_1934.values()[MODES.indexOf(mode)]);
			return feedback(c, "Set own game mode to " + mode);
		})));
		dispatcher.register(method_9247("give").then(method_9244("item", word()).executes(c -> give(c, 1))
				.then(method_9244("count", integer(1)).executes(c -> give(c, getInteger(c, "count"))))));
		dispatcher.register(method_9247("tick").then(method_9247("step").executes(c -> step(c, 1))
				.then(method_9244("time", integer(1)).executes(c -> step(c, getInteger(c, "time"))))));
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	public enum class_5364 {}

	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public void method_44252(class_2168 source, String command) {
		try {
			dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
		}
	}

	private static int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
		class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(getString(c, "item")));
		if (item == null || item == class_1802.field_8162) throw new CommandSyntaxException(() -> "Unknown item " + getString(c, "item"));
		c.getSource().method_9207().method_31548().method_7394(new class_1799(item, count));
		return feedback(c, "Gave " + count + " [" + item.method_63680().getString() + "]");
	}

	private static int step(CommandContext<class_2168> c, int ticks) {
		// Runs every requested tick at once, inside the command; the game instead steps a frozen
		// server over following ticks.
		for (int i = 0; i < ticks; i++) c.getSource().method_9207().method_51469().method_8503().method_3748(() -> true);
		return feedback(c, "Stepped " + ticks + " tick(s)");
	}

	private static int feedback(CommandContext<class_2168> c, String message) {
		c.getSource().method_9207().method_7353(class_2561.method_43470(message), false);
		return 1;
	}
}
