package net.minecraft;

/** Stand-in: Minecraft's ServerPlayerInteractionManager. */
public class class_3225 {
	class_1934 gameMode = class_1934.field_9220;

	public class_1934 method_14257() { return gameMode; }
}
