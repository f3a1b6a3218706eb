/*
 * Keeps a per-player undo history in PlayerBuildState. finishBatch moves the open batch onto the
 * undoBatches deque and drops the oldest batches while the entry total exceeds undoMaxEntries.
 * undoBatches closes any open batch, then removes the newest batches and writes back their
 * recorded states.
 */
package dev.lantaria.autobuild.core.undo;

import dev.lantaria.autobuild.core.PlayerBuildState;

import net.minecraft.class_2248;
import net.minecraft.class_3218;

/**
 * Gestão de undo partilhada: fecha batches e desfaz os mais recentes.
 */
public final class UndoManager {

    private UndoManager() {}

    public static void finishBatch(PlayerBuildState st) {
        // An empty batch is cleared here but never stored.
        if (st.currentBatch == null) return;
        UndoBatch b = st.currentBatch;
        st.currentBatch = null;
        if (b.isEmpty()) return;

        st.undoBatches.addLast(b);
        st.undoEntryCount += b.size();
        // descarta os batches mais antigos até caber no limite
        while (st.undoEntryCount > st.undoMaxEntries && !st.undoBatches.isEmpty()) {
            // The newly added batch can be dropped too if it alone exceeds the limit, e.g. limit
            // 10 with a 12-entry batch leaves an empty history.
            UndoBatch drop = st.undoBatches.removeFirst();
            st.undoEntryCount -= drop.size();
        }
        if (st.undoEntryCount < 0) st.undoEntryCount = 0;
    }

    public static int undoBatches(class_3218 world, PlayerBuildState st, int steps) {
        int done = 0;
        if (st.currentBatch != null && !st.currentBatch.isEmpty()) {
            finishBatch(st);
        }
        while (done < steps && !st.undoBatches.isEmpty()) {
            UndoBatch b = st.undoBatches.removeLast();
            // repõe os estados pela ordem inversa em que foram gravados
            for (int i = b.entries.size() - 1; i >= 0; i--) {
                UndoEntry e = b.entries.get(i);
                // When one position appears twice in a batch, its earlier entry is applied last,
                // so that position ends at its oldest recorded state.
                world.method_8652(e.pos(), e.prevState(), class_2248.field_31028);
            }
            st.undoEntryCount -= b.size();
            done++;
        }
        if (st.undoEntryCount < 0) st.undoEntryCount = 0;
        // The result can be less than steps when history runs out, e.g. steps 5 with two batches
        // returns 2.
        return done;
    }
}
