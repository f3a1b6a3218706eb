package net.minecraft;

/** Stand-in: Minecraft's ValueFirstEncoder. */
public interface class_9143<B, T> { void encode(T value, B buf); }
