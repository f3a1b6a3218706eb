package net.minecraft;

/** Stand-in: Minecraft's ObjectAllocator. */
public interface class_9922 {}
