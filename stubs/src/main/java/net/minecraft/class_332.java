package net.minecraft;

/** Stand-in: Minecraft's DrawContext. */
public class class_332 {
	/**
	 * All three methods draw nothing, unlike the game's DrawContext.
	 */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {}
}
