package net.minecraft;

/** Stand-in: Minecraft's BlockMirror: none, left-right (along Z), front-back (along X). */
public enum class_2415 {
	field_11302, field_11300, field_11301
}
