package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: Minecraft's Screen. */
public class class_437 {
	protected final class_2561 field_22785;
	public class_310 field_22787;
	public class_327 field_22793;
	public int field_22789;
	public int field_22790;
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) { field_22785 = title; }

	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = new class_327();
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public List<class_339> method_25396() { return children; }

	public class_2561 method_25440() { return field_22785; }

	public void method_25419() { field_22787.method_1507(null); }

	/**
	 * These two methods draw nothing, while the game's Screen draws its background and widgets.
	 */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
}
