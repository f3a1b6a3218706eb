package net.minecraft;

/** Stand-in: Minecraft's Camera. */
public record class_4184(class_243 method_19326) {}
