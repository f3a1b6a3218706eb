package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in: Minecraft's Style. */
public record class_2583(Set<class_124> formattings, class_2558 method_10970, class_2568 method_10969) {
	public static final class_2583 field_24360 = new class_2583(EnumSet.noneOf(class_124.class), null, null);

	/**
	 * Colours pile up in this set, while the game's Style keeps only the last colour given.
	 */
	class_2583 with(class_124 formatting) {
		Set<class_124> f = EnumSet.copyOf(formattings);
		f.add(formatting);
		return new class_2583(f, method_10970, method_10969);
	}

	public class_2583 method_10958(class_2558 clickEvent) { return new class_2583(formattings, clickEvent, method_10969); }

	public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(formattings, method_10970, hoverEvent); }
}
