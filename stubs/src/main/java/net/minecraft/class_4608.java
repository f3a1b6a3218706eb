package net.minecraft;

/** Stand-in: Minecraft's OverlayTexture. */
public final class class_4608 {
	public static final int field_21444 = 655360;
}
