/*
 * Drives the client through the test console. Each test types commands and button presses, then
 * checks the printed screen text, the server-side player state, the system output or the drawn
 * preview.
 */
package dev.lantaria.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lantaria.autobuild.core.StateManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ClientTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own Game and player.
	 */
	private final Game game = new Game();

	ClientTest() throws Exception {}

	/**
	 * Title of the open screen, or null when none is open.
	 */
	private String screen() {
		return game.main.client.field_1755 == null ? null : game.main.client.field_1755.method_25440().getString();
	}

	@Test
	void settingsOpenWithTheServerValuesAndLockTheModeWhileBuilding() {
		// The screen opens with the server's current values. After switching to per-layer mode and
		// starting a build, the mode button shows as inactive, and Reset followed by Apply during
		// the build leaves per-layer mode on.
		assertTrue(game.run("/autobuild settings").contains("screen: AutoBuild Settings\n  [Per Block]\n  [Speed: 40 blocks/tick]\n  [ON]"));
		assertTrue(game.run("press Per Block", "press Apply", "/autobuild load sample", "/autobuild start", "/autobuild settings").contains("[Per Layer] (inactive)"));
		game.run("press Reset", "press Apply");
		assertTrue(StateManager.get(game.main.player).perLayer);
	}

	@Test
	void applySendsTheChangedModeAndPreviewToTheServer() {
		game.run("/autobuild settings", "press Per Block", "press ON", "press Apply");
		var st = StateManager.get(game.main.player);
		// Pressing Per Block switches to per-layer mode and pressing ON turns the preview off; the
		// speed keeps its server value of 40.
		assertTrue(st.perLayer && !st.instant && !st.showPreview && st.pastePerTick == 40);
	}

	@Test
	void resetBringsEveryValueBack() {
		String out = game.run("/autobuild settings", "press Per Block", "press Keep", "press Reset");
		// Reset brings back every default, including a speed of 20, and leaves its own button
		// inactive.
		assertTrue(out.endsWith("[Per Block]\n  [Speed: 20 blocks/tick]\n  [ON]\n  [Keep preview]\n  [Keep preview]\n  [Apply]\n  [Close]\n  [Open Folder]\n  [Reset to defaults] (inactive)\n"));
	}

	@Test
	void openFolderAsksTheSystemToOpenTheSchematicsFolder() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Captures standard output to see the open request, and the original stream is restored
		// before asserting.
		System.setOut(new PrintStream(os, true));
		game.run("/autobuild settings", "press Open Folder");
		System.setOut(stdout);
		assertEquals("[os] open " + Game.SCHEMATICS.toAbsolutePath() + "\n", os.toString());
	}

	@Test
	void mainMenuLeadsBackToItsParentAndToTheSettings() {
		// Opened from the settings screen, the main menu's Back and Close both return to settings.
		// Opened with no screen, its Settings button opens them.
		assertTrue(game.run("/autobuild settings", "menu").endsWith("screen: AutoBuild\n  [Build / Preview]\n  [Library]\n  [Settings]\n  [Back]\n  [Close]\n"));
		game.run("press Back");
		assertEquals("AutoBuild Settings", screen());
		game.run("menu", "press Close");
		assertEquals("AutoBuild Settings", screen());
		game.run("press Close", "menu", "press Settings");
		assertEquals("AutoBuild Settings", screen());
	}

	@Test
	void previewDrawsEachBlockOnceAtItsPlaceLessTheCamera() {
		String out = game.run("/autobuild load sample", "render");
		// Each line is a block state and its position less the camera, in drawing order.
		assertTrue(out.contains("drew 12:\n  minecraft:water[level=0] at 3.0 1.0 3.0\n  minecraft:stone at 2.0 0.0 2.0\n"));
		assertTrue(out.contains("  minecraft:oak_stairs[facing=north] at 2.0 1.0 2.0\n  minecraft:glass at 4.0 1.0 4.0\n"));
		// Unloading, or turning the preview off and applying, leaves nothing drawn.
		assertTrue(game.run("/autobuild unload", "render").endsWith("nothing drawn\n"));
		assertTrue(game.run("/autobuild load sample", "/autobuild settings", "press ON", "press Apply", "render").endsWith("nothing drawn\n"));
	}
}
