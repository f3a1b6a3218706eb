package net.minecraft;

/** Stand-in: Minecraft's PacketCodec. */
public interface class_9139<B, T> extends class_9141<B, T> { void encode(B buf, T value); }
