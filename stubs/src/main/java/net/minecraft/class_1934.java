package net.minecraft;

/** Stand-in: Minecraft's GameMode: survival, creative, adventure. */
public enum class_1934 {
	field_9215, field_9220, field_9216
}
