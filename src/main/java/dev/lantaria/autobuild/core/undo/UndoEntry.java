/*
 * Holds one position and the class_2680 value recorded for undo.
 */
package dev.lantaria.autobuild.core.undo;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public record UndoEntry(class_2338 pos, class_2680 prevState) {}
