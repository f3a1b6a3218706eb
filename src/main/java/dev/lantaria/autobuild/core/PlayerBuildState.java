/*
 * Holds one player's build session as public mutable fields: the schematic and anchor, paste mode
 * and progress, transform, preview flags and undo history. BuildEngine and StateManager read and
 * write these fields directly.
 */
package dev.lantaria.autobuild.core;

import dev.lantaria.autobuild.core.undo.UndoBatch;
import dev.lantaria.autobuild.schematic.Schematic;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_2338;

public final class PlayerBuildState {
    public Schematic schem;
    public class_2338 anchor;

    public int particleCursor;

    public boolean pasting;
    /**
     * pasteCursor indexes schem.blocks() in the instant and per-tick modes, and layer mode uses
     * currentLayerY and layerBudget instead.
     */
    public int pasteCursor;
    public boolean perLayer;
    public boolean instant;
    public int currentLayerY;

    public int rot;
    public boolean flipX;
    public boolean flipZ;

    public int previewPerTick;
    public int pastePerTick;
    public double layerBudget;

    public boolean previewAfterPause = true;
    public boolean previewAfterStop  = true;
    public boolean paused = false;

    public boolean showPreview;


    public final Deque<UndoBatch> undoBatches = new ArrayDeque<>();
    public int undoEntryCount = 0;
    public UndoBatch currentBatch = null;

    public int undoMaxEntries = 50_000;
}
