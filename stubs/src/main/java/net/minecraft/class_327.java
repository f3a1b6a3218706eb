package net.minecraft;

/** Stand-in: Minecraft's TextRenderer. */
public class class_327 {}
