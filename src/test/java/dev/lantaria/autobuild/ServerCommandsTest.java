/*
 * Drives a simulated game with command lines to check AutoBuild end to end: build modes and speed,
 * undo, survival item use, pauses by game mode, preview, materials, transforms, anchoring and
 * loading. JUnit gives each test a fresh instance and so a fresh Game; game.run feeds lines in
 * order and returns their output as one string.
 */
package dev.lantaria.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lantaria.autobuild.core.PlayerBuildState;
import dev.lantaria.autobuild.core.StateManager;

import java.nio.file.Files;

import net.minecraft.class_2338;
import net.minecraft.class_2558;

import org.junit.jupiter.api.Test;

class ServerCommandsTest {
	private final Game game = new Game();

	/**
	 * The Game field initializer throws a checked exception, so Java requires every constructor to
	 * declare it.
	 */
	ServerCommandsTest() throws Exception {}

	private PlayerBuildState st() {
		return StateManager.get(game.main.player);
	}

	private int blocks() {
		return game.main.world.blocks().size();
	}

	@Test
	void perBlockBuildsAtItsSpeedToTheEndAndUnloads() {
		// Speed is set and applied before loading; one step places 5 of the sample's 12 blocks.
		game.run("/autobuild settings", "slide Speed 0.0201", "press Apply", "/autobuild load sample", "/autobuild start", "/tick step");
		assertEquals(5, blocks());
		// Three more steps finish the build, and a start afterwards finds no schematic, so
		// completion unloads it.
		String out = game.run("/tick step 3", "blocks", "/autobuild start");
		assertTrue(out.contains("Build completed.\nStepped 3 tick(s)\n"));
		assertTrue(out.contains("2 65 2 minecraft:oak_stairs[facing=north]\n3 65 3 minecraft:water[level=0]\n4 65 4 minecraft:glass"));
		assertTrue(out.endsWith("No schematic loaded. Use /autobuild load <file>.\n"));
	}

	@Test
	void perLayerPlacesOneLayerEveryOtherTickAtTenLayersPerSecond() {
		// Each press moves the mode on from its label: one press gives Per Layer, two give
		// Instant.
		game.run("/autobuild settings", "press Per Block", "slide Speed 0.0453", "press Apply", "/autobuild load sample", "/autobuild start");
		// The first step places nothing; the second places layer 0, 9 blocks, and two more steps
		// place the last 3 of 12.
		assertEquals("Stepped 1 tick(s)\n", game.run("/tick step"));
		assertTrue(game.run("/tick step").startsWith("[action bar] Layer 0 placed (9 blocks)"));
		assertTrue(game.run("/tick step 2").contains("Build completed."));
		assertEquals(12, blocks());
	}

	@Test
	void instantPlacesEverythingInOneTickAsOneUndoStep() {
		game.run("/autobuild settings", "press Per Block", "press Per Layer", "press Apply", "/autobuild load sample", "/autobuild start", "/tick step");
		assertEquals(12, blocks());
		// All 12 blocks come back as a single undo step.
		assertTrue(game.run("/autobuild undo").contains("Undid 1 step."));
		assertEquals(0, blocks());
	}

	@Test
	void undoGoesBackOneTickAtATime() {
		// Each step places 5 blocks, so after two steps one undo leaves 5.
		game.run("/autobuild settings", "slide Speed 0.0201", "press Apply", "/autobuild load sample", "/autobuild start", "/tick step 2", "/autobuild undo");
		assertEquals(5, blocks());
		// Undo 5 with one step left undoes just 1.
		assertTrue(game.run("/autobuild undo 5", "/autobuild undo").contains("Undid 1 step.\n[AutoBuild] Nothing to undo."));
		assertEquals(0, blocks());
	}

	@Test
	void survivalTakesOneItemPerBlockAndPausesWhenShort() throws Exception {
		Game.schem("two.schem", false, 2, 1, 1, (byte) 1, (byte) 1);
		// With one stone for two stone blocks, the first is placed and the build pauses on the
		// second.
		assertTrue(game.run("/gamemode survival", "/give stone", "/autobuild load two", "/autobuild start", "/tick step").contains("Missing blocks: Stone. Build paused."));
		assertEquals(1, blocks());
		assertTrue(game.run("/give stone", "/autobuild start", "/tick step").contains("Build completed."));
		// Both stones were used; the second give refilled the emptied slot 0.
		assertEquals(0, game.main.player.method_31548().method_5438(0).method_7947());
		assertEquals(2, blocks());
	}

	@Test
	void adventureModePausesBeforePlacing() {
		String out = game.run("/gamemode adventure", "/autobuild load sample", "/autobuild start", "/tick step");
		assertTrue(out.contains("[action bar] AutoBuild paused: Adventure mode."));
		assertTrue(st().paused && !st().pasting && blocks() == 0);
	}

	@Test
	void pauseAndStopSetThePreviewFromTheirSettings() {
		game.run("/autobuild settings", "press Keep", "press Apply", "/autobuild load sample", "/autobuild start");
		assertTrue(game.run("/autobuild pause", "render").endsWith("nothing drawn\n"));
		assertTrue(st().paused && !st().pasting);
		assertTrue(game.run("/autobuild stop", "render").contains("drew 12"));
		assertTrue(!st().paused && st().pasteCursor == 0);
	}

	@Test
	void materialsCountsNeedHaveMissingAndGetMissingGivesTheShortfallInCreativeOnly() {
		String out = game.run("/give stone 3", "/autobuild load sample", "/autobuild materials");
		assertTrue(out.contains(" • Stone  8 / 3 / 5\n") && out.contains("Total: 11  Missing: 8"));
		// Takes the command of the first chat component that has a click event and runs it as the
		// click would.
		String command = game.main.chat.stream().flatMap(t -> t.method_10855().stream()).map(t -> t.method_10866().method_10970())
				.filter(e -> e != null).map(e -> ((class_2558.class_10609) e).comp_3506()).findFirst().orElseThrow();
		out = game.run(command, "/autobuild materials");
		assertTrue(out.contains("Gave 8 missing items.") && out.endsWith("Missing: 0\n"));
		assertTrue(game.run("/gamemode survival", "/autobuild missing").contains("only works in Creative mode"));
	}

	@Test
	void unloadClearsTheSchematicAndThePreview() {
		assertTrue(game.run("/autobuild load sample", "/autobuild unload", "render").endsWith("Schematic unloaded.\nnothing drawn\n"));
		assertEquals(null, st().schem);
	}

	@Test
	void flipsAndRotateTurnTheBuildAndItsFacing() {
		game.run("/autobuild flip x", "/autobuild flip z", "/autobuild rotate", "/autobuild load sample", "/autobuild start", "/tick step");
		// Flipping and rotating before loading still applies: the north-facing stair from 2 65 2
		// ends at 2 65 4 facing west.
		assertEquals("minecraft:oak_stairs[facing=west]", game.main.world.method_8320(new class_2338(2, 65, 4)).toString());
	}

	@Test
	void disconnectDropsTheAnchorAndAnchorSetsItAgain() {
		game.run("/autobuild load sample");
		game.main.disconnect();
		// After a disconnect, loading again does not restore the anchor, so start refuses.
		assertTrue(game.run("/autobuild load sample", "/autobuild start").contains("No anchor set."));
		assertTrue(game.run("/autobuild anchor", "/autobuild start").contains("Anchor set to 2 64 2."));
		assertTrue(st().pasting);
	}

	@Test
	void loadReportsMissingAndBrokenFiles() throws Exception {
		assertTrue(game.run("/autobuild load nope").contains("Schematic not found: nope.schem"));
		Files.writeString(Game.SCHEMATICS.resolve("broken.schem"), "not nbt");
		// Names without .schem get it appended; broken.schem is found and fails at reading.
		assertTrue(game.run("/autobuild load broken.schem").contains("Could not read broken.schem"));
	}
}
