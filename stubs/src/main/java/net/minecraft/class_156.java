package net.minecraft;

import java.io.File;

/** Stand-in: Minecraft's Util: the operating system only prints what it would open. */
public final class class_156 {
	private static final class_158 OS = new class_158();

	public static class_158 method_668() { return OS; }

	public static class class_158 {
		public void method_672(File file) { System.out.println("[os] open " + file.getAbsolutePath()); }
	}
}
