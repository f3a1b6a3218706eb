package dev.lantaria.autobuild.core.undo;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocks one step of a build changed, in placing order; undo restores them in reverse.
 */
public final class UndoBatch {
    public final String label;
    public final List<UndoEntry> entries = new ArrayList<>();

    public UndoBatch(String label) {
        this.label = label;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }
}
