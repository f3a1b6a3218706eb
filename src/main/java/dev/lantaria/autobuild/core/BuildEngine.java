/*
 * Drives one player's schematic paste on the server, a step per call of tick, placing blocks
 * around the anchor in one of three modes: everything at once, a fixed count per tick, or whole Y
 * layers at a rate. tick reads and advances the cursor fields in PlayerBuildState, opens an
 * UndoBatch for each step and passes it to UndoManager.finishBatch. placeOne applies rotation and
 * flips, charges Survival inventories and writes the world, and it reports failure by returning
 * false after pausing the paste. finishAndUnload and unloadSchematic close any open batch, reset
 * the paste fields and push an empty preview to the client, while showRequiredBlocks compares
 * materials with the inventory.
 */
package dev.lantaria.autobuild.core;

import dev.lantaria.autobuild.core.undo.UndoBatch;
import dev.lantaria.autobuild.core.undo.UndoEntry;
import dev.lantaria.autobuild.core.undo.UndoManager;
import dev.lantaria.autobuild.net.PreviewNetworking;
import dev.lantaria.autobuild.schematic.RotationUtil;
import dev.lantaria.autobuild.schematic.Schematic;
import dev.lantaria.autobuild.util.Chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2248;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class BuildEngine {
    private BuildEngine(){}

    /**
     * tick clears pasting when the schematic is finished or when a placement fails, and that is
     * the sign that the paste has stopped. The Adventure check runs before any mode branch, so no
     * batch is opened when placing is not allowed.
     */
    public static void tick(class_3218 world, class_3222 player, PlayerBuildState st) {
        // Without a schematic or an anchor there is nothing to place, so the paste is switched off
        // without being marked paused.
        if (st.schem == null || st.anchor == null) { st.pasting = false; return; }
        var blocks = st.schem.blocks();
        if (blocks.isEmpty()) { st.pasting = false; return; }

        // A null game-mode holder gives a null mode, which is not Adventure, so placement goes
        // ahead and placeOne treats it like Survival.
        var gm = player.field_13974 != null ? player.field_13974.method_14257() : null;
        if (gm == class_1934.field_9216) {
            st.pasting = false;
            st.paused  = true;
            // When previewAfterPause is set, pausing turns the preview back on and resends the
            // current transform to the client.
            if (st.previewAfterPause) {
                st.showPreview = true;
                PreviewNetworking.sendPreviewTransform(player, st);
            }
            Chat.erraction(
                    player,
                    class_2561.method_43470("AutoBuild paused: Adventure mode."),
                    true
            );
            return;
        }

        // Instant mode places from pasteCursor to the end under a single batch and stops at the
        // first failed placement. pasteCursor is then left on the failed block, so a resumed paste
        // retries that block first.
        if (st.instant) {
            int i = st.pasteCursor;
            st.currentBatch = new UndoBatch("instant");
            while (i < blocks.size()) {
                if (!placeOne(world, player, st, blocks.get(i))) break;
                i++;
            }
            // The batch is finished even after a failure, so the blocks already placed in this
            // call can still be undone.
            UndoManager.finishBatch(st);
            st.pasteCursor = i;
            // A failing placeOne has already cleared pasting, so this returns without the
            // completion message.
            if (!st.pasting) return;
            if (st.pasteCursor >= blocks.size()) {
                st.pasting = false;
                finishAndUnload(player, st);
                Chat.ok(player, class_2561.method_43470("Build completed."));
            }
            return;
        }

        if (!st.perLayer) {
            // At least one block is placed per tick even when pastePerTick is zero or negative.
            // For example, cursor 100, pastePerTick 40 and 120 blocks give end 120, so this tick
            // places 20 blocks and completes the build.
            int perTick = Math.max(1, st.pastePerTick);
            int end = Math.min(st.pasteCursor + perTick, blocks.size());
            int i = st.pasteCursor;
            st.currentBatch = new UndoBatch("tick");
            while (i < end) {
                if (!placeOne(world, player, st, blocks.get(i))) break;
                i++;
            }
            UndoManager.finishBatch(st);
            st.pasteCursor = i;
            if (!st.pasting) return;
            if (st.pasteCursor >= blocks.size()) {
                st.pasting = false;
                finishAndUnload(player, st);
                Chat.ok(player, class_2561.method_43470("Build completed."));
            }
            return;
        }

        // In layer mode the paste speed is read as layers per second (20 ticks)
        double speedLayersPerSec = Math.max(1, st.pastePerTick) / 20.0;
        // The budget adds up fractions of a layer. pastePerTick 40 adds 2.0 per tick, so two
        // layers go down each tick. pastePerTick 10 adds 0.5, so one layer goes down every other
        // tick.
        st.layerBudget += speedLayersPerSec;
        while (st.layerBudget >= 1.0) {
            int y = st.currentLayerY;

            int placed = 0;
            st.currentBatch = new UndoBatch("layer y=" + y);
            boolean ok = true;
            // Each layer scans the whole block list and takes the entries whose relative Y equals
            // the layer, so the list need not be sorted by height. A layer with no entries still
            // counts as done.
            for (var be : blocks) {
                if (be.relPos().method_10264() != y) continue;
                if (!placeOne(world, player, st, be)) { ok = false; break; }
                placed++;
            }
            UndoManager.finishBatch(st);
            // On failure neither currentLayerY nor layerBudget moves, so the same layer is redone
            // on resume. Its blocks that are already placed then match the world, cost nothing in
            // placeOne and are counted again in placed.
            if (!ok) return;
            if (!st.pasting) return;

            st.currentLayerY++;
            st.layerBudget -= 1.0;

            // Completion is judged by the schematic height sizeY and not by the block list, so
            // empty layers up to the top still use up their share of the budget.
            if (st.currentLayerY >= st.schem.sizeY()) {
                st.pasting = false;
                finishAndUnload(player, st);
                Chat.ok(player, class_2561.method_43470("Build completed."));
                return;
            }

            Chat.okaction(
                    player,
                    class_2561.method_43470("Layer " + y + " placed (" + placed + " blocks)"),
                    true
            );
        }
    }

    /**
     * Returns true when the target block ends up in place, whether it already matched, cost
     * nothing or was paid from the inventory. It returns false only after it has cleared pasting,
     * set paused and sent a chat error.
     */
    private static boolean placeOne(
            class_3218 world,
            class_3222 player,
            PlayerBuildState st,
            Schematic.BlockEntry be
    ) {
        int sx = st.schem.sizeX();
        int sz = st.schem.sizeZ();

        // The relative position is rotated and flipped within the schematic's X and Z size and
        // then added to the anchor, and the block state gets the same rot and flips.
        var t = RotationUtil.transformRel(be.relPos(), st.rot, st.flipX, st.flipZ, sx, sz);
        var pos = st.anchor.method_10081(t);

        var next = RotationUtil.transformState(be.state(), st.rot, st.flipX, st.flipZ);
        var prev = world.method_8320(pos);
        // A position that already holds the target state consumes no item and records no undo
        // entry, so resuming over placed blocks is free.
        if (prev == next || prev.equals(next)) return true;

        // With a null player, no game-mode or inventory checks run and the block is always
        // written.
        if (player != null) {
            var gm = (player.field_13974 != null) ? player.field_13974.method_14257() : null;
            if (gm == class_1934.field_9216) {
                Chat.err(player, class_2561.method_43470("AutoBuild is disabled in Adventure mode."));

                st.pasting = false;
                st.paused  = true;

                if (st.previewAfterPause) {
                    st.showPreview = true;
                    PreviewNetworking.sendPreviewTransform(player, st);
                }
                return false;
            }

            // Survival, or an unknown game mode, takes the blocks from the inventory
            boolean needsInventory = (gm == null) || (gm == class_1934.field_9215);

            // Any other known mode, Creative included, skips this block and places without cost.
            if (needsInventory) {
                // A target state for which method_26215 holds needs no item; showRequiredBlocks
                // skips the same states when counting.
                if (next.method_26215()) return true;

                class_1792 item = next.method_26204().method_8389();
                // A block that maps to field_8162 has no item to take, so the paste pauses and
                // names the block.
                if (item == class_1802.field_8162) {
                    Chat.err(player,
                            class_2561.method_43470("Can't place: " + next.method_26204().method_9518().getString()));

                    st.pasting = false;
                    st.paused  = true;

                    if (st.previewAfterPause) {
                        st.showPreview = true;
                        PreviewNetworking.sendPreviewTransform(player, st);
                    }
                    return false;
                }

                var needed = new class_1799(item);

                // This check runs before anything changes, so a pause here leaves both the
                // inventory and the world untouched for this block.
                if (!player.method_31548().method_7379(needed)) {
                    Chat.err(player, class_2561.method_43470(
                            "Missing blocks: " + needed.method_7964().getString() + ". Build paused."));

                    Chat.infoRaw(player,
                            class_2561.method_43470("Tip: ").method_27692(class_124.field_1080)
                                    .method_10852(class_2561.method_43470("/autobuild start").method_27692(class_124.field_1054))
                                    .method_10852(class_2561.method_43470(" to continue after restocking.").method_27692(class_124.field_1080))
                    );

                    st.pasting = false;
                    st.paused  = true;

                    if (st.previewAfterPause) {
                        st.showPreview = true;
                        PreviewNetworking.sendPreviewTransform(player, st);
                    }
                    return false;
                }

                var inv = player.method_31548();
                boolean consumed = false;
                // Takes one item from the first non-empty slot holding the same item, scanning
                // slots in index order. If no slot matches despite the check above, the branch
                // below pauses the paste.
                for (int slot = 0; slot < inv.method_5439(); slot++) {
                    var stack = inv.method_5438(slot);
                    if (!stack.method_7960() && stack.method_31574(needed.method_7909())) {
                        stack.method_7934(1);
                        consumed = true;
                        break;
                    }
                }

                if (!consumed) {
                    Chat.err(player, class_2561.method_43470(
                            "Failed to consume " + needed.method_7964().getString() + ". Build paused."));

                    st.pasting = false;
                    st.paused  = true;

                    if (st.previewAfterPause) {
                        st.showPreview = true;
                        PreviewNetworking.sendPreviewTransform(player, st);
                    }
                    return false;
                }
            }
        }

        // The previous state is recorded against the position before the world write, so undo can
        // put it back. When no batch is open, nothing is recorded.
        if (st.currentBatch != null) {
            st.currentBatch.entries.add(new UndoEntry(pos.method_10062(), prev));
        }

        world.method_8652(pos, next, class_2248.field_31028);
        return true;
    }

    /**
     * Counts one item per schematic block that needs one, adds up the player's inventory per item
     * and prints rows sorted by missing, then by needed, both in descending order. Returns 0 when
     * there is no player or no schematic, and 1 otherwise.
     */
    public static int showRequiredBlocks(class_3222 player, PlayerBuildState st) {
        if (player == null) return 0;

        if (st == null || st.schem == null) {
            Chat.err(player, class_2561.method_43470("No schematic loaded. Use /autobuild load <file>.").method_27692(class_124.field_1061));
            return 0;
        }

        Map<class_1792, Integer> need = new HashMap<>();
        for (Schematic.BlockEntry be : st.schem.blocks()) {
            class_2680 s = be.state();
            if (s.method_26215()) continue;
            class_1792 item = s.method_26204().method_8389();
            // Blocks with no item (null or field_8162) are left out of the tally without a
            // message, while placeOne pauses on them.
            if (item == null || item == class_1802.field_8162) continue;
            need.merge(item, 1, Integer::sum);
        }

        if (need.isEmpty()) {
            Chat.info(player, class_2561.method_43470("No blocks required (empty schematic?).").method_27692(class_124.field_1080));
            return 1;
        }

        Map<class_1792, Integer> have = new HashMap<>();
        var inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;
            // Counts from every slot are added per item, so stacks of 64 and 10 of one item count
            // as 74.
            have.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
        }

        record Row(class_1792 item, int need, int have, int missing) {}

        List<Row> rows = new ArrayList<>(need.size());
        int totalNeed = 0, totalMissing = 0;

        for (var e : need.entrySet()) {
            class_1792 item = e.getKey();
            int n = e.getValue();
            int h = have.getOrDefault(item, 0);
            // A surplus never makes missing negative: need 30 with 74 held gives 0, and need 30
            // with 12 held gives 18.
            int m = Math.max(0, n - h);
            rows.add(new Row(item, n, h, m));
            totalNeed += n;
            totalMissing += m;
        }

        rows.sort((a, b) -> {
            int c = Integer.compare(b.missing, a.missing);
            if (c != 0) return c;
            return Integer.compare(b.need, a.need);
        });

        Chat.info(
                player,
                class_2561.method_43470("Materials (Need / Have / Missing)")
                        .method_27695(class_124.field_1054, class_124.field_1067)
        );

        // The clickable button runs /autobuild missing and is offered only in Creative when
        // something is missing. In every other case the plain tip is shown.
        if (isCreative(player) && totalMissing > 0) {
            class_2561 hover = class_2561.method_43470("Give all missing items (Creative only)").method_27692(class_124.field_1080);

            class_2561 btn = class_2561.method_43470("[GET MISSING]")
                    .method_27695(class_124.field_1075, class_124.field_1067)
                    .method_27694(s -> s
                            .method_10958(new class_2558.class_10609("/autobuild missing"))
                            .method_10949(new class_2568.class_10613(hover))
                    );

            Chat.infoRaw(
                    player,
                    class_2561.method_43470("Creative: ").method_27692(class_124.field_1063)
                            .method_10852(btn)
                            .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470("(then switch to Survival)").method_27692(class_124.field_1063))
            );
        } else {
            Chat.infoRaw(
                    player,
                    class_2561.method_43470("Tip: ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Gather missing blocks before /autobuild start").method_27692(class_124.field_1080))
            );
        }

        final int LIMIT = 60;
        int shown = 0;
        for (var r : rows) {
            // shown++ is compared before it is incremented, so rows 0 to 59 print. With 75 rows,
            // the overflow line reads "...and 15 more".
            if (shown++ >= LIMIT) break;

            class_124 status = (r.missing == 0) ? class_124.field_1060 : class_124.field_1061;

            class_2561 line = Chat.bullet()
                    .method_10852(class_2561.method_43470(r.item.method_63680().getString()).method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("  " + r.need + " / " + r.have + " / " + r.missing).method_27692(status));

            Chat.infoRaw(player, line);
        }
        if (rows.size() > LIMIT) {
            Chat.infoRaw(player, class_2561.method_43470("...and " + (rows.size() - LIMIT) + " more").method_27692(class_124.field_1063));
        }

        // The totals cover all rows, including those cut off by the limit.
        Chat.infoRaw(
                player,
                class_2561.method_43470("Total: ").method_27692(class_124.field_1063)
                        .method_10852(class_2561.method_43470(String.valueOf(totalNeed)).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470("  Missing: ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(String.valueOf(totalMissing)).method_27692(totalMissing == 0 ? class_124.field_1060 : class_124.field_1061))
        );

        return 1;
    }

    private static boolean isCreative(class_3222 player) {
        return player.field_13974 != null &&
                player.field_13974.method_14257() == class_1934.field_9220;
    }

    /**
     * Sets showPreview and then unloads without the chat message. Does nothing on a null player or
     * a null state.
     */
    public static void finishAndUnload(
            class_3222 player,
            PlayerBuildState st
    ) {
        if (player == null || st == null) return;

        st.showPreview = true;

        unloadSchematic(player, st, false);

    }

    /**
     * An open batch with entries goes to UndoManager.finishBatch so it stays undoable, and an
     * empty one is dropped. The anchor, undo history, paused flag and speed settings survive. The
     * schematic, cursors, layer budget and transform are reset.
     */
    public static void unloadSchematic(
            class_3222 player,
            PlayerBuildState st,
            boolean messagePlayer
    ) {
        if (st.currentBatch != null) {
            if (!st.currentBatch.isEmpty()) {
                UndoManager.finishBatch(st);
            } else {
                st.currentBatch = null;
            }
        }

        st.schem = null;
        st.pasting = false;
        st.pasteCursor = 0;
        st.currentLayerY = 0;
        st.layerBudget = 0.0;
        st.particleCursor = 0;
        st.rot = 0;
        st.flipX = false;
        st.flipZ = false;

        // The empty schematic is sent first, then the transform, which has just been reset to
        // rotation 0 with no flips.
        PreviewNetworking.sendEmptyPreviewSchematic(player);
        PreviewNetworking.sendPreviewTransform(player, st);

        if (messagePlayer) {
            Chat.ok(player, class_2561.method_43470("Schematic unloaded."));
        }
    }
}
