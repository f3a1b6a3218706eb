/*
 * Edits six build settings locally and sends all six to the server in one UpdateSettingsPayload,
 * but only when Apply is pressed. Every widget callback writes its field and then calls
 * tickUiState. tickUiState refreshes the speed text, enables or disables the slider, Apply, Reset
 * and the mode button, and rewrites the mode button's text and tooltip. Build mode is one of three
 * states held in two booleans, with instant taking precedence over perLayer. A negative incoming
 * speed marks a build in progress, which locks the mode for the life of the screen.
 */
package dev.lantaria.autobuild.client.menu;

import dev.lantaria.autobuild.net.payload.settings.UpdateSettingsPayload;
import dev.lantaria.autobuild.util.AutoBuildPaths;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class AutoBuildSettingsMenu extends class_437 {
	/**
	 * Set once from the sign of the incoming speed. It blocks mode changes in the mode callback
	 * and in resetToDefaults.
	 */
	private final boolean building;
	private boolean perLayer;
	private boolean instant;
	private int pastePerTick;
	private boolean showPreview;
	private boolean previewAfterPause;
	private boolean previewAfterStop;
	
	/**
	 * Snapshot of the normalised starting values. tickUiState enables Apply only while some
	 * current field differs from this set.
	 */
	private final boolean initPerLayer;
	private final boolean initInstant;
	private final int initPastePerTick;
	private final boolean initShowPreview;
	private final boolean initPreviewAfterPause;
	private final boolean initPreviewAfterStop;
	
	private SpeedSlider speedSlider;
	private class_5676<Integer> modeBtn;
	private class_5676<Boolean> previewBtn;
	private class_5676<Boolean> afterPauseBtn;
	private class_5676<Boolean> afterStopBtn;
	private class_4185 applyBtn;
	private class_4185 resetBtn;
	
	/**
	 * Used by resetToDefaults, and by tickUiState to decide whether Reset is enabled.
	 */
	private static final boolean DEF_PER_LAYER = false;
	private static final boolean DEF_INSTANT = false;
	private static final int DEF_SPEED = 20;
	private static final boolean DEF_PREVIEW = true;
	private static final boolean DEF_AFTER_PAUSE = true;
	private static final boolean DEF_AFTER_STOP = true;
	
	/**
	 * The five-argument form always starts with instant off.
	 */
	public AutoBuildSettingsMenu(boolean perLayer, int pastePerTick, boolean showPreview, boolean previewAfterPause, boolean previewAfterStop) {
		this(perLayer, false, pastePerTick, showPreview, previewAfterPause, previewAfterStop);
	}
	
	public AutoBuildSettingsMenu(boolean perLayer, boolean instant, int pastePerTick, boolean showPreview, boolean previewAfterPause, boolean previewAfterStop) {
		super(class_2561.method_43470("AutoBuild Settings"));
		// A negative speed signals that a build is already running
		this.building = (pastePerTick < 0);

		// Example: -35 gives building = true and speed 35. 0 clamps up to 1 and 500 clamps to 200.
		// Math.abs(Integer.MIN_VALUE) stays negative, and the clamp then raises it to 1.
		int realSpeed = Math.abs(pastePerTick);
		this.instant = instant;
		// Instant wins, so perLayer and instant are never both true after construction.
		this.perLayer = perLayer && !instant;
		this.pastePerTick = clamp(realSpeed, 1, 200);
		this.showPreview = showPreview;
		this.previewAfterPause = previewAfterPause;
		this.previewAfterStop = previewAfterStop;

		// Copied after normalising, so a clamped speed or a dropped perLayer does not count as a
		// change and does not enable Apply.
		this.initPerLayer = this.perLayer;
		this.initInstant = this.instant;
		this.initPastePerTick = this.pastePerTick;
		this.initShowPreview = this.showPreview;
		this.initPreviewAfterPause = this.previewAfterPause;
		this.initPreviewAfterStop = this.previewAfterStop;
	}
	
	@Override
	protected void method_25426() {
		int cardW = 360, cardH = 260;
		int cx = (this.field_22789 - cardW)/2;
		int cy = (this.field_22790 - cardH)/2;
		int pad = 18;

		int x = cx + pad;
		int y = cy + 46;
		int labelW = 130;
		// controlW = 360 - 36 - 130 - 10 = 184, which places every control 140 pixels right of the
		// label column.
		int controlW = cardW - pad*2 - labelW - 10;
		int rowH = 20;
		int gap = 12;
		
		// The y + 6 offset and the row step match renderLabels, which repeats the same row
		// arithmetic. Moving a row here without moving it there leaves the labels misaligned.
		addLabel(x, y + 6, class_2561.method_43470("Build mode").method_27692(class_124.field_1080));
		// The cycle values are indices: 0 is Per Block, 1 is Per Layer and 2 is Instant. The
		// value-to-text function returns empty text, so the caption is set by hand right after
		// creation and again in each click.
		modeBtn = this.method_37063(
			class_5676.method_32606(v -> class_2561.method_43473(), currentModeIndex())
				.method_32624(new Integer[]{0, 1, 2})
				.method_32617(x + labelW + 10, y, controlW, rowH,
					class_2561.method_43473(),
					(btn, val) -> {
						// While building, the click is ignored here, and tickUiState also keeps
						// the button inactive.
						if (building) return;
						applyModeIndex(val);
						btn.method_25355(class_2561.method_43470(currentModeString()));
						tickUiState();
					})
		);
		modeBtn.method_25355(class_2561.method_43470(currentModeString()));
		modeBtn.method_47400(class_7919.method_47407(
			class_2561.method_43470("Choose how AutoBuild places blocks.")
			.method_27692(class_124.field_1080)
		));
		y += rowH + gap;
		
		addLabel(x, y + 6, class_2561.method_43470("Speed").method_27692(class_124.field_1080));
		// The start position comes from toSliderValue, so speed 20 begins at 19/199 ≈ 0.095.
		speedSlider = this.method_37063(
			new SpeedSlider(x + labelW + 10, y, controlW, rowH,
				class_2561.method_43470(""),
				toSliderValue(pastePerTick)
			)
		);
		speedSlider.method_47400(class_7919.method_47407(
			class_2561.method_43470("Higher = faster placing.")
				.method_27692(class_124.field_1080)
		));
		// Sets the slider's text from speedLabel straight away, because the initial value arrived
		// through the constructor and no change hook has run yet.
		speedSlider.method_25346();
		y += rowH + gap;
		
		addLabel(x, y + 6, class_2561.method_43470("Preview").method_27692(class_124.field_1080));
		// Each toggle keeps its field and its ON/OFF or Keep/Hide caption in step by hand, then
		// re-runs tickUiState so Apply and Reset follow the change.
		previewBtn = this.method_37063(
			class_5676.method_32607(
				class_2561.method_43470("ON"),
				class_2561.method_43470("OFF"),
				showPreview
			).method_32617(x + labelW + 10, y, controlW, rowH, class_2561.method_43473(), (btn, val) -> {
				showPreview = val;
				btn.method_25355(val ? class_2561.method_43470("ON") : class_2561.method_43470("OFF"));
				tickUiState();
			})
		);
		previewBtn.method_25355(showPreview ? class_2561.method_43470("ON") : class_2561.method_43470("OFF"));
		previewBtn.method_47400(class_7919.method_47407(
			class_2561.method_43470("Show the ghost preview while building.")
			.method_27692(class_124.field_1080)
		));
		y += rowH + gap;
		
		addLabel(x, y + 6, class_2561.method_43470("After pause").method_27692(class_124.field_1080));
		afterPauseBtn = this.method_37063(
			class_5676.method_32607(
				class_2561.method_43470("Keep preview"),
				class_2561.method_43470("Hide preview"),
				previewAfterPause
			).method_32617(x + labelW + 10, y, controlW, rowH, class_2561.method_43473(), (btn, val) -> {
				previewAfterPause = val;
				btn.method_25355(val ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
				tickUiState();
			})
		);
		afterPauseBtn.method_25355(previewAfterPause ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
		afterPauseBtn.method_47400(class_7919.method_47407(
			class_2561.method_43470("What happens to preview when you pause.")
			.method_27692(class_124.field_1080)
		));
		y += rowH + gap;

		addLabel(x, y + 6, class_2561.method_43470("After stop").method_27692(class_124.field_1080));
		afterStopBtn = this.method_37063(
			class_5676.method_32607(
				class_2561.method_43470("Keep preview"),
				class_2561.method_43470("Hide preview"),
				previewAfterStop
			).method_32617(x + labelW + 10, y, controlW, rowH, class_2561.method_43473(), (btn, val) -> {
				previewAfterStop = val;
				btn.method_25355(val ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
				tickUiState();
			})
		);
		afterStopBtn.method_25355(previewAfterStop ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
		afterStopBtn.method_47400(class_7919.method_47407(
			class_2561.method_43470("What happens to preview when build stops.")
			.method_27692(class_124.field_1080)
		));
		y += rowH + 18;

		// Three buttons share the inner width less 8: (360 - 36 - 8)/3 = 105, placed at cx+18,
		// cx+128 and cx+238.
		int btnW = (cardW - pad*2 - 8)/3;
		applyBtn = this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Apply"), b -> apply())
			.method_46434(cx + pad, cy + cardH - pad - 15, btnW, 20)
			.method_46431()
		);
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
			.method_46434(cx + pad + btnW + 5, cy + cardH - pad - 15, btnW, 20)
			.method_46431()
		);
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Open Folder"), b -> {
				// The schematic folder is created before it is passed to method_672, so a
				// first-time user can open it. Any exception is only printed and the screen stays
				// open.
				try {
					Path dir = AutoBuildPaths.SCHEMATIC_DIR.toPath();
					Files.createDirectories(dir);
					class_156.method_668().method_672(dir.toFile());
				} catch (Exception e) {
					e.printStackTrace();
				}
			})
			.method_46434(cx + pad + btnW*2 + 10, cy + cardH - pad - 15, btnW, 20)
			.method_46431()
		);
		// Reset sits one row above the bottom buttons, at cy + 260 - 18 - 44 = cy + 198, spanning
		// the full inner width of 324.
		resetBtn = this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Reset to defaults"),
				b -> resetToDefaults())
				.method_46434(cx + pad, cy + cardH - pad - 20 - 24, cardW - pad*2, 20)
				.method_46431()
		);
		resetBtn.method_47400(class_7919.method_47407(class_2561.method_43470("Restore default settings.").method_27692(class_124.field_1080)));

		// Runs once after every widget exists, so Apply, Reset, the slider and the mode button
		// open in the state the current values call for.
		tickUiState();
	}
	
	/**
	 * Left empty, because method_25394 paints its own dim layer over the whole window instead.
	 */
	@Override
	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
		
	}
	
	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Drawing order is the full-window dim layer, a 2-pixel shadow ring, the card body, a
		// 42-pixel header strip, then the text and labels. super comes last so the widgets stay on
		// top.
		ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

		int cardW = 360, cardH = 260;
		int cx = (this.field_22789 - cardW)/2;
		int cy = (this.field_22790 - cardH)/2;

		ctx.method_25294(cx-2, cy-2, cx+cardW+2, cy+cardH+2, 0x66000000);
		ctx.method_25294(cx, cy, cx+cardW, cy+cardH, 0xD10F0F10);
		ctx.method_25294(cx, cy, cx+cardW, cy+42, 0xF0101014);

		ctx.method_27534(this.field_22793, this.field_22785, this.field_22789/2, cy+12, 0xFFFFFF);
		ctx.method_27534(this.field_22793, class_2561.method_43470("Client Settings • Apply to sync with server").method_27692(class_124.field_1080), this.field_22789/2, cy+27, 0xFFD0D0D0);

		renderLabels(ctx);

		super.method_25394(ctx, mouseX, mouseY, delta);
	}

	private void addLabel(int x, int y, class_2561 text) {
		// Labels are drawn in renderLabels()
	}

	private void renderLabels(class_332 ctx) {
		int cardW = 360, cardH = 260;
		int cx = (this.field_22789 - cardW)/2;
		int cy = (this.field_22790 - cardH)/2;
		int pad = 18;
		int x = cx + pad;
		int y = cy + 46;
		int rowH = 20, gap = 12;

		drawLabel(ctx, x, y + 6, "Build mode"); y += rowH + gap;
		drawLabel(ctx, x, y + 6, "Speed"); y += rowH + gap;
		drawLabel(ctx, x, y + 6, "Preview"); y += rowH + gap;
		drawLabel(ctx, x, y + 6, "After pause"); y += rowH + gap;
		drawLabel(ctx, x, y + 6, "After stop");
	}

	private void drawLabel(class_332 ctx, int x, int y, String s) {
		ctx.method_27535(this.field_22793, class_2561.method_43470(s).method_27692(class_124.field_1080), x, y, 0xFFAAAAAA);
	}

	/**
	 * The null checks let this run before all widget fields have been assigned.
	 */
	private void tickUiState() {
        // Refreshes the slider text first, since a mode change alters speedLabel's units even when
        // pastePerTick is unchanged.
        if (speedSlider != null) speedSlider.method_25346();

        // In Instant mode the speed value has no bearing on the label, so the slider is made
        // inactive.
        if (speedSlider != null) speedSlider.field_22763 = !instant;

        boolean dirty = (perLayer != initPerLayer)
                || (instant != initInstant)
                || (pastePerTick != initPastePerTick)
                || (showPreview != initShowPreview)
                || (previewAfterPause != initPreviewAfterPause)
                || (previewAfterStop != initPreviewAfterStop);
        if (applyBtn != null) applyBtn.field_22763 = dirty;

        if (resetBtn != null) {
        	// Reset is disabled only when all six fields already equal the defaults.
        	boolean alreadyDefault = (perLayer == DEF_PER_LAYER)
        			&& (instant == DEF_INSTANT)
        			&& (pastePerTick == DEF_SPEED)
        			&& (showPreview == DEF_PREVIEW)
        			&& (previewAfterPause == DEF_AFTER_PAUSE)
        			&& (previewAfterStop == DEF_AFTER_STOP);
        	resetBtn.field_22763 = !alreadyDefault;
        }

        if (modeBtn != null) {
        	// Re-syncs the button's own cycle value with the fields, because resetToDefaults and
        	// applyModeIndex change them outside the button.
        	modeBtn.method_32605(currentModeIndex());
        	if (building) {
        		modeBtn.field_22763 = false;
        		// While building, the caption is shown in the field_1063 format and the tooltip
        		// explains how to unlock the mode.
        		modeBtn.method_25355(class_2561.method_43470(currentModeString()).method_27692(class_124.field_1063));
        		modeBtn.method_47400(class_7919.method_47407(
        				class_2561.method_43470("Build mode cannot be changed after a build has started.\nLoad a new schematic (or /autobuild stop) to change it.")
        				.method_27692(class_124.field_1080)
        		));
        	} else {
        		modeBtn.field_22763 = true;
        		modeBtn.method_25355(class_2561.method_43470(currentModeString()));
        		modeBtn.method_47400(class_7919.method_47407(
        				class_2561.method_43470("Choose how AutoBuild places blocks.")
        				.method_27692(class_124.field_1080)
        		));
        	}
        }
    }

	/**
	 * Sends all six current values. Apply is only active while at least one differs from the
	 * starting snapshot. The screen then closes through method_25419.
	 */
	private void apply() {
		ClientPlayNetworking.send(new UpdateSettingsPayload(perLayer, instant, pastePerTick, showPreview, previewAfterPause, previewAfterStop));
		method_25419();
	}

	private void resetToDefaults() {
		// Mode is left alone during a build, matching the lock on the mode button; the other four
		// fields reset regardless.
		if (!building) {
			perLayer = DEF_PER_LAYER;
			instant = DEF_INSTANT;
		}
		pastePerTick = DEF_SPEED;
		showPreview = DEF_PREVIEW;
		previewAfterPause = DEF_AFTER_PAUSE;
		previewAfterStop = DEF_AFTER_STOP;
		if (modeBtn != null) {
			modeBtn.method_32605(currentModeIndex());
			modeBtn.method_25355(class_2561.method_43470(currentModeString()));
		}
		if (previewBtn != null) {
			previewBtn.method_32605(showPreview);
			previewBtn.method_25355(showPreview ? class_2561.method_43470("ON") : class_2561.method_43470("OFF"));
		}
		if (afterPauseBtn != null) {
			afterPauseBtn.method_32605(previewAfterPause);
			afterPauseBtn.method_25355(previewAfterPause ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
		}
		if (afterStopBtn != null) {
			afterStopBtn.method_32605(previewAfterStop);
			afterStopBtn.method_25355(previewAfterStop ? class_2561.method_43470("Keep preview") : class_2561.method_43470("Hide preview"));
		}
		if (speedSlider != null) {
			// setRawValue runs method_25344, so pastePerTick is recomputed from the slider
			// position. For 20 that is 19/199, then 1 + round(19.0) = 20.
			speedSlider.setRawValue(toSliderValue(pastePerTick));
		}
		tickUiState();
	}
	
	/**
	 * instant is checked first, so index 2 would win even if both flags were set.
	 */
	private int currentModeIndex() { return instant ? 2 : (perLayer ? 1 : 0); }
	
	private void applyModeIndex(int val) {
		if (val == 2) {
			instant = true;
			perLayer = false;
		} else if (val == 1) {
			instant = false;
			perLayer = true;
		} else {
			instant = false;
			perLayer = false;
		}
	}

	private String currentModeString() {
		if (instant) return "Instant";
		if (perLayer) return "Per Layer";
		return "Per Block";
	}

	/**
	 * The units depend on the mode: Per Layer reads as layers per second and Per Block as blocks
	 * per tick.
	 */
	private String speedLabel() {
		if (instant) return "Speed: Instant";
		if (perLayer) return "Speed: " + pastePerTick + " layers/sec";
		return "Speed: " + pastePerTick + " blocks/tick";
	}

	/**
	 * Maps 1..200 linearly onto 0..1, so 1 gives 0.0, 200 gives 1.0 and 100 gives 99/199 ≈ 0.497.
	 */
	private static double toSliderValue(int v) {
		return (clamp(v, 1, 200) - 1) / 199.0;
	}

	/**
	 * Inverse of toSliderValue, rounding to the nearest step. For example, 0.5 gives 1 +
	 * round(99.5) = 101, and inputs 0..1 stay within 1..200.
	 */
	private static int fromSliderValue(double value) {
		return 1 + (int)Math.round(value * 199.0);
	}
	
	private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
	
	@Override
	public void method_25419() {
		// Passes null to method_1507 instead of a parent screen, because this class keeps no
		// parent reference.
		if (this.field_22787 != null) this.field_22787.method_1507(null);
	}
	
	@Environment(EnvType.CLIENT)
	private class SpeedSlider extends class_357 {
		public SpeedSlider(int x, int y, int width, int height, class_2561 text, double value) {
			super(x, y, width, height, text, value);
		}
		
		@Override protected void method_25346() {
			this.method_25355(class_2561.method_43470(speedLabel()));
		}

		@Override protected void method_25344() {
			// Stores the rounded speed, then tickUiState updates Apply and Reset and rewrites this
			// slider's text.
			pastePerTick = fromSliderValue(this.field_22753);
			tickUiState();
		}
		
		/**
		 * Sets the value without any user input, then runs the change hook and the text hook so
		 * pastePerTick and the caption follow the new position.
		 */
		public void setRawValue(double v) {
			this.field_22753 = v;
			this.method_25344();
			this.method_25346();
		}
	}
}
