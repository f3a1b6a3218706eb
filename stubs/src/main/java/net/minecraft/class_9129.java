package net.minecraft;

/** Stand-in: Minecraft's RegistryByteBuf. */
public class class_9129 extends class_2540 {}
