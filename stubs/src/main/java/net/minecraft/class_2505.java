package net.minecraft;

/** Stand-in: Minecraft's NbtSizeTracker. */
public final class class_2505 {
	public static class_2505 method_53898() { return new class_2505(); }
}
