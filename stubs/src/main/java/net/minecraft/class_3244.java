package net.minecraft;

/** Stand-in: Minecraft's ServerPlayNetworkHandler. */
public class class_3244 {
	public final class_3222 field_14140;

	class_3244(class_3222 player) { field_14140 = player; }
}
