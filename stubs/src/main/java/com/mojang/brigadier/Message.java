package com.mojang.brigadier;

/** Stand-in: Brigadier's Message. */
public interface Message { String getString(); }
