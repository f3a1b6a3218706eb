/*
 * Keeps one PlayerBuildState per player UUID in a static map. get returns null for an unknown
 * player, getOrCreate fills in defaults on first use, and resetRuntime clears the session fields
 * of an existing entry.
 */
package dev.lantaria.autobuild.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class StateManager {
    private StateManager(){}

    private static final Map<UUID, PlayerBuildState> STATES = new HashMap<>();

    public static PlayerBuildState get(class_3222 player) {
        return STATES.get(player.method_5667());
    }

    public static PlayerBuildState getOrCreate(class_3222 player) {
        return STATES.computeIfAbsent(player.method_5667(), id -> {
            var st = new PlayerBuildState();
            st.previewPerTick = 700;
            st.pastePerTick = 40;
            st.layerBudget = 0.0;
            st.rot = 0;
            st.flipX = false;
            st.flipZ = false;

            // The default anchor is offset by (2, 0, 2) from the position that method_24515
            // returns, and it is set only when the state is first created.
            st.anchor = player.method_24515().method_10069(2, 0, 2);

            st.pasting = false;
            st.particleCursor = 0;

            st.undoBatches.clear();
            st.undoEntryCount = 0;
            st.currentBatch = null;
            st.undoMaxEntries = 50_000;

            st.pasteCursor = 0;
            st.perLayer = false;
            st.currentLayerY = 0;

            st.showPreview = true;
            return st;
        });
    }

    /**
     * Unlike unloadSchematic, this also clears the anchor and the undo history, and it sends
     * nothing to the client. Speeds, preview flags, paused and layerBudget are kept.
     */
    public static void resetRuntime(class_3222 player) {
        if (player == null) return;
        var st = STATES.get(player.method_5667());
        if (st == null) return;

        st.schem = null;

        st.pasting = false;
        st.pasteCursor = 0;
        st.currentLayerY = 0;
        st.particleCursor = 0;

        st.anchor = null;

        st.rot = 0;
        st.flipX = false;
        st.flipZ = false;

        st.undoBatches.clear();
        st.undoEntryCount = 0;
        st.currentBatch = null;
    }
}
