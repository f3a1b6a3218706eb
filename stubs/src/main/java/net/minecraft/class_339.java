package net.minecraft;

/** Stand-in: Minecraft's ClickableWidget. */
public abstract class class_339 {
	public boolean field_22763 = true;
	int x, width;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.width = width;
		this.message = message;
	}

	public int method_46426() { return x; }

	public int method_25368() { return width; }

	public class_2561 method_25369() { return message; }

	public void method_25355(class_2561 message) { this.message = message; }

	/**
	 * The tooltip is dropped here, while the game shows it on hover.
	 */
	public void method_47400(class_7919 tooltip) {}

	public abstract void method_25348(double mouseX, double mouseY);
}
