/*
 * Wires up the server side of the mod: it registers the network payloads, the /autobuild command
 * tree, a per-tick build driver, a receiver for settings sent by the client and a disconnect hook.
 * Every command goes through on, which finds the calling player and that player's PlayerBuildState
 * and passes both to a handler, so all handlers share that per-player state. Commands that change
 * the anchor, rotation, flips or preview visibility send the client a new transform through
 * transformed, and load also sends the schematic itself. The tick handler only advances players
 * whose state has pasting set; start sets it, while pause, stop and load clear it.
 */
package dev.lantaria.autobuild;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.lantaria.autobuild.core.BuildEngine;
import dev.lantaria.autobuild.core.PlayerBuildState;
import dev.lantaria.autobuild.core.StateManager;
import dev.lantaria.autobuild.core.undo.UndoManager;
import dev.lantaria.autobuild.net.PreviewNetworking;
import dev.lantaria.autobuild.net.payload.settings.UpdateSettingsPayload;
import dev.lantaria.autobuild.schematic.Schematic;
import dev.lantaria.autobuild.util.AutoBuildPaths;
import dev.lantaria.autobuild.util.Chat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

public class AutoBuildMod implements ModInitializer {

	@Override
	public void onInitialize() {
		// Payload types are registered before the settings receiver below is added and before
		// anything is sent, because Fabric must know a payload's codec both to send and to receive
		// it.
		PreviewNetworking.registerPayloads();

		// Each executes wraps its handler in on, and the number the handler returns becomes the
		// command result, with 0 meaning nothing was done. The file argument is a greedy string,
		// so a name with spaces is taken whole.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				method_9247("autobuild")
						.then(method_9247("load").then(method_9244("file", StringArgumentType.greedyString())
								.executes(on((c, p, st) -> load(p, st, StringArgumentType.getString(c, "file"))))))
						.then(method_9247("start").executes(on((c, p, st) -> start(p, st))))
						.then(method_9247("pause").executes(on((c, p, st) -> pause(p, st))))
						.then(method_9247("stop").executes(on((c, p, st) -> stop(p, st))))
						.then(method_9247("unload").executes(on((c, p, st) -> {
							BuildEngine.unloadSchematic(p, st, true);
							return 1;
						})))
						.then(method_9247("undo")
								.executes(on((c, p, st) -> undo(p, st, 1)))
								.then(method_9244("steps", IntegerArgumentType.integer(1))
										.executes(on((c, p, st) -> undo(p, st, IntegerArgumentType.getInteger(c, "steps"))))))
						.then(method_9247("materials").executes(on((c, p, st) -> BuildEngine.showRequiredBlocks(p, st))))
						.then(method_9247("missing").executes(on((c, p, st) -> giveMissing(p, st))))
						.then(method_9247("settings").executes(on((c, p, st) -> {
							// Sends the current server-side values, which the client uses to open
							// the settings screen.
							PreviewNetworking.sendOpenSettings(p, st);
							return 1;
						})))
						.then(method_9247("anchor").executes(on((c, p, st) -> {
							// The anchor is taken from the player's position offset by 2, 0, 2,
							// and transformed then carries it to the client.
							st.anchor = p.method_24515().method_10069(2, 0, 2);
							return transformed(p, st, "Anchor set to " + st.anchor + ".");
						})))
						.then(method_9247("rotate").executes(on((c, p, st) -> {
							// rot counts quarter turns and cycles 0, 1, 2, 3, 0. From 2 the next
							// call gives 3 and reports 270 degrees; from 3 it gives 0 and reports
							// 0 degrees.
							st.rot = (st.rot + 1) % 4;
							return transformed(p, st, "Rotation: " + st.rot * 90 + " degrees.");
						})))
						.then(method_9247("flip")
								.then(method_9247("x").executes(on((c, p, st) -> {
									// Each call toggles the flip, and RotationUtil applies the
									// flips before the quarter turns.
									st.flipX = !st.flipX;
									return transformed(p, st, "Flip X: " + (st.flipX ? "on." : "off."));
								})))
								.then(method_9247("z").executes(on((c, p, st) -> {
									st.flipZ = !st.flipZ;
									return transformed(p, st, "Flip Z: " + (st.flipZ ? "on." : "off."));
								}))))
		));

		// Runs after every server tick. StateManager.get is used rather than getOrCreate, so
		// players who never used the mod get no state. Only players with pasting set advance their
		// build, in the world they are in.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				PlayerBuildState st = StateManager.get(player);
				if (st != null && st.pasting) BuildEngine.tick(player.method_51469(), player, st);
			}
		});

		// Copies all six values from the client into the player's state, creating the state if
		// needed. It then sends the transform back so that a change to showPreview shows at once.
		// pastePerTick is stored as received.
		ServerPlayNetworking.registerGlobalReceiver(UpdateSettingsPayload.ID, (payload, context) -> {
			class_3222 player = context.player();
			PlayerBuildState st = StateManager.getOrCreate(player);
			st.perLayer = payload.perLayer();
			st.instant = payload.instant();
			st.pastePerTick = payload.pastePerTick();
			st.showPreview = payload.showPreview();
			st.previewAfterPause = payload.previewAfterPause();
			st.previewAfterStop = payload.previewAfterStop();
			PreviewNetworking.sendPreviewTransform(player, st);
		});

		// When a player disconnects, that player's runtime state is reset through StateManager.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> StateManager.resetRuntime(handler.field_14140));
	}

	/**
	 * A Brigadier command body that also receives the calling player and that player's state.
	 */
	private interface Action {
		int run(CommandContext<class_2168> context, class_3222 player, PlayerBuildState st) throws CommandSyntaxException;
	}

	/**
	 * Resolves the source's player, which throws CommandSyntaxException for a source with no
	 * player. It gets the state through getOrCreate, so a handler never sees a null state.
	 */
	private static Command<class_2168> on(Action action) {
		return c -> {
			class_3222 player = c.getSource().method_9207();
			return action.run(c, player, StateManager.getOrCreate(player));
		};
	}

	/**
	 * Looks up name in the schematics folder and adds .schem when the name has no dot: sample
	 * becomes sample.schem, while house.v2 is looked up as given. A missing file or a read error
	 * is reported, returns 0 and leaves the state untouched. On success the new schematic replaces
	 * the old one and progress is reset, so the build starts from the first block. The client then
	 * gets the schematic and after it the transform.
	 */
	private static int load(class_3222 player, PlayerBuildState st, String name) {
		if (!name.contains(".")) name += ".schem";
		File file = new File(AutoBuildPaths.SCHEMATIC_DIR, name);
		if (!file.isFile()) {
			Chat.err(player, class_2561.method_43470("Schematic not found: " + name));
			return 0;
		}
		Schematic schem;
		try {
			schem = Schematic.load(file);
		} catch (IOException e) {
			Chat.err(player, class_2561.method_43470("Could not read " + name + ": " + e.getMessage()));
			return 0;
		}
		st.schem = schem;
		resetProgress(st);
		PreviewNetworking.sendPreviewSchematic(player, schem);
		PreviewNetworking.sendPreviewTransform(player, st);
		Chat.ok(player, class_2561.method_43470("Loaded " + name + " (" + schem.sizeX() + "x" + schem.sizeY() + "x" + schem.sizeZ() + ")."));
		return 1;
	}

	private static int start(class_3222 player, PlayerBuildState st) {
		// Without a schematic, the materials list says that none is loaded and how to load one.
		if (st.schem == null) return BuildEngine.showRequiredBlocks(player, st);
		if (st.anchor == null) {
			Chat.err(player, class_2561.method_43470("No anchor set. Use /autobuild anchor."));
			return 0;
		}
		// The message is chosen before paused is cleared, so it reads Build resumed after a pause.
		// Setting pasting is what makes the tick handler advance the build.
		Chat.ok(player, class_2561.method_43470(st.paused ? "Build resumed." : "Build started."));
		st.pasting = true;
		st.paused = false;
		return 1;
	}

	/**
	 * Stops the tick driver but keeps pasteCursor and the layer values, so start resumes from the
	 * same place. Preview visibility switches to the previewAfterPause choice and is sent to the
	 * client.
	 */
	private static int pause(class_3222 player, PlayerBuildState st) {
		st.pasting = false;
		st.paused = true;
		st.showPreview = st.previewAfterPause;
		return transformed(player, st, "Build paused.");
	}

	/**
	 * Unlike pause, this clears all progress, so the next start begins from the first block;
	 * preview visibility follows previewAfterStop.
	 */
	private static int stop(class_3222 player, PlayerBuildState st) {
		resetProgress(st);
		st.showPreview = st.previewAfterStop;
		return transformed(player, st, "Build stopped.");
	}

	/**
	 * Clears only the run and progress fields; the schematic, anchor, rotation, flips and settings
	 * stay as they are.
	 */
	private static void resetProgress(PlayerBuildState st) {
		st.pasting = false;
		st.paused = false;
		st.pasteCursor = 0;
		st.currentLayerY = 0;
		st.layerBudget = 0.0;
	}

	/**
	 * Returns the count that UndoManager reports as undone, so 0 makes the command fail. A count
	 * of 1 prints Undid 1 step. and a count of 3 prints Undid 3 steps.
	 */
	private static int undo(class_3222 player, PlayerBuildState st, int steps) {
		int done = UndoManager.undoBatches(player.method_51469(), st, steps);
		Chat.info(player, class_2561.method_43470(done == 0 ? "Nothing to undo." : "Undid " + done + (done == 1 ? " step." : " steps.")));
		return done;
	}

	/** Creative only: gives each item the schematic needs beyond what the inventory holds. */
	private static int giveMissing(class_3222 player, PlayerBuildState st) {
		// Any player not in Creative mode gets an error and the command returns 0.
		if (player.field_13974 == null || player.field_13974.method_14257() != class_1934.field_9220) {
			Chat.err(player, class_2561.method_43470("/autobuild missing only works in Creative mode."));
			return 0;
		}
		if (st.schem == null) return BuildEngine.showRequiredBlocks(player, st);
		// Counts one item per non-air block, keyed by the block's item; blocks whose item is the
		// air item are left out.
		Map<class_1792, Integer> missing = new HashMap<>();
		for (Schematic.BlockEntry be : st.schem.blocks()) {
			class_1792 item = be.state().method_26204().method_8389();
			if (!be.state().method_26215() && item != class_1802.field_8162) missing.merge(item, 1, Integer::sum);
		}
		var inv = player.method_31548();
		// Subtracts every inventory stack from the needed count of its item. Items the schematic
		// does not need are ignored, and counts may go below zero. Example: 100 stone needed with
		// stacks of 64 and 30 leaves 6 to give.
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 stack = inv.method_5438(i);
			if (!stack.method_7960()) missing.computeIfPresent(stack.method_7909(), (item, n) -> n - stack.method_7947());
		}
		int given = 0;
		// Only positive remainders are given, each as one new stack of that count, and their sum
		// is what the message reports.
		for (var e : missing.entrySet()) {
			if (e.getValue() <= 0) continue;
			inv.method_7394(new class_1799(e.getKey(), e.getValue()));
			given += e.getValue();
		}
		Chat.ok(player, class_2561.method_43470(given == 0 ? "Nothing is missing." : "Gave " + given + " missing items."));
		return 1;
	}

	/**
	 * Shared ending for commands that change the preview: the client gets the new transform before
	 * the chat line, and the command reports 1.
	 */
	private static int transformed(class_3222 player, PlayerBuildState st, String message) {
		PreviewNetworking.sendPreviewTransform(player, st);
		Chat.ok(player, class_2561.method_43470(message));
		return 1;
	}
}
