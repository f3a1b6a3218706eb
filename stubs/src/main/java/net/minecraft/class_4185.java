package net.minecraft;

/** Stand-in: Minecraft's ButtonWidget. */
public class class_4185 extends class_339 {
	private final class_4241 onPress;

	private class_4185(class_2561 message, class_4241 onPress) {
		super(0, 0, 150, 20, message);
		this.onPress = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(new class_4185(message, onPress)); }

	public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

	public interface class_4241 { void onPress(class_4185 button); }

	public record class_7840(class_4185 method_46431) {
		/**
		 * Y and height are dropped here, while the game's builder keeps all four.
		 */
		public class_7840 method_46434(int x, int y, int width, int height) {
			method_46431.x = x;
			method_46431.width = width;
			return this;
		}
	}
}
