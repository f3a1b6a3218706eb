package net.minecraft;

/** Stand-in: Minecraft's ClickEvent. */
public interface class_2558 {
	record class_10609(String comp_3506) implements class_2558 {}
}
