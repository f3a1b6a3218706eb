package net.minecraft;

import java.util.List;
import java.util.function.Function;

/** Stand-in: Minecraft's CyclingButtonWidget. */
public class class_5676<T> extends class_339 {
	private final class_5677<T> builder;
	private final class_5678<T> callback;
	private T value;

	private class_5676(int x, int y, int width, int height, class_5677<T> builder, class_5678<T> callback) {
		super(x, y, width, height, builder.valueToText.apply(builder.value));
		this.builder = builder;
		this.callback = callback;
		this.value = builder.value;
	}

	public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText, T initialValue) {
		return new class_5677<>(valueToText, initialValue, List.of());
	}

	public static class_5677<Boolean> method_32607(class_2561 on, class_2561 off, boolean initialValue) {
		return new class_5677<Boolean>(v -> v ? on : off, initialValue, List.of(true, false));
	}

	public void method_32605(T value) {
		this.value = value;
		method_25355(builder.valueToText.apply(value));
	}

	public void method_25348(double mouseX, double mouseY) {
		method_32605(builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size()));
		callback.onValueChange(this, value);
	}

	public interface class_5678<T> { void onValueChange(class_5676<T> button, T value); }

	public record class_5677<T>(Function<T, class_2561> valueToText, T value, List<T> values) {
		public class_5677<T> method_32624(T[] values) { return new class_5677<>(valueToText, value, List.of(values)); }

		/**
		 * optionText is ignored, so the label shows the value alone; the game's button puts the
		 * option name before the value.
		 */
		public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5678<T> callback) {
			return new class_5676<>(x, y, width, height, this, callback);
		}
	}
}
