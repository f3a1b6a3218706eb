package net.minecraft;

/** Stand-in: Minecraft's RegistryWrapper. */
public interface class_7225<T> {}
