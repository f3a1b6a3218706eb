package net.minecraft;

/** Stand-in: Minecraft's MinecraftClient. */
public class class_310 {
	private static class_310 instance;

	public class_437 field_1755;
	public final class_761 field_1769;
	private final class_634 networkHandler;
	private final class_776 blockRenderManager = new class_776();
	private final class_4599 bufferBuilders = new class_4599();

	public class_310(class_634 networkHandler, class_761 worldRenderer) {
		this.networkHandler = networkHandler;
		this.field_1769 = worldRenderer;
		instance = this;
	}

	public static class_310 method_1551() { return instance; }

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		// The size is fixed at 427 by 240 here, while the game sizes screens to the scaled window.
		if (screen != null) screen.method_25423(this, 427, 240);
	}

	public class_634 method_1562() { return networkHandler; }

	public class_776 method_1541() { return blockRenderManager; }

	public class_4599 method_22940() { return bufferBuilders; }
}
