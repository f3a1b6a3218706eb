package dev.lantaria.autobuild.util;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/** Messages to one player; chat lines carry the mod's prefix, action-bar lines do not. */
public final class Chat {
	private Chat() {}

	public static void ok(class_3222 player, class_2561 text) {
		send(player, text, class_124.field_1060, false);
	}

	public static void err(class_3222 player, class_2561 text) {
		send(player, text, class_124.field_1061, false);
	}

	public static void info(class_3222 player, class_2561 text) {
		send(player, text, class_124.field_1080, false);
	}

	public static void okaction(class_3222 player, class_2561 text, boolean actionBar) {
		send(player, text, class_124.field_1060, actionBar);
	}

	public static void erraction(class_3222 player, class_2561 text, boolean actionBar) {
		send(player, text, class_124.field_1061, actionBar);
	}

	/** The text as given, with no prefix and no colour. */
	public static void infoRaw(class_3222 player, class_2561 text) {
		player.method_7353(text, false);
	}

	public static class_5250 bullet() {
		return class_2561.method_43470(" • ").method_27692(class_124.field_1063);
	}

	private static void send(class_3222 player, class_2561 text, class_124 color, boolean actionBar) {
		// The colour sits on a wrapper, so parts of the text that carry their own colour keep it.
		class_5250 line = class_2561.method_43473().method_10852(text).method_27692(color);
		if (!actionBar) {
			line = class_2561.method_43470("[AutoBuild] ").method_27692(class_124.field_1065).method_10852(line);
		}
		player.method_7353(line, actionBar);
	}
}
