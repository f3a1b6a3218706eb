package net.minecraft;

/** Stand-in: Minecraft's RenderLayer, named by the fluid mixin's injection points. */
public class class_1921 {}
