package net.minecraft;

/** Stand-in: Minecraft's CommandRegistryAccess. */
public interface class_7157 {}
