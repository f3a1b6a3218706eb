package net.minecraft;

/** Stand-in: Minecraft's RenderTickCounter. */
public interface class_9779 {}
