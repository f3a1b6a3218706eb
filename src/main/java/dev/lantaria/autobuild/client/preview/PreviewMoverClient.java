/*
 * Holds the last schematic and transform the server sent and draws the schematic's blocks in the
 * world at their transformed places. The setters are called by the network handlers, and the two
 * render methods are called from rendering code. renderFluidsNoFlush draws only fluid blocks into
 * the running pass's buffers, and renderFromMixin draws the rest and then flushes. A flag set
 * through setFluidsWereRenderedInPhase tells the main pass whether fluids were already drawn, so
 * they are not drawn twice. Nothing is drawn until a non-empty schematic, a transform with an
 * anchor, and showPreview all are present.
 */
package dev.lantaria.autobuild.client.preview;

import dev.lantaria.autobuild.net.PreviewNetworking.PreviewTransformPayload;
import dev.lantaria.autobuild.schematic.RotationUtil;
import dev.lantaria.autobuild.schematic.Schematic;

import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

/** Keeps the preview that the server sent and draws it from the world renderer mixins. */
public final class PreviewMoverClient {
	private PreviewMoverClient() {}

	/**
	 * The same light value is given for every drawn block.
	 */
	private static final int FULL_BRIGHT = 0xF000F0;

	private static Schematic schem;
	private static PreviewTransformPayload transform;
	private static boolean fluidsWereRenderedInPhase;

	public static void setSchematic(Schematic schematic) {
		// An empty block list, which is what sendEmptyPreviewSchematic sends, clears the preview.
		schem = schematic.blocks().isEmpty() ? null : schematic;
	}

	public static void setTransform(PreviewTransformPayload payload) {
		transform = payload;
	}

	public static void setFluidsWereRenderedInPhase(boolean rendered) {
		fluidsWereRenderedInPhase = rendered;
	}

	public static void renderFromMixin(class_4587 matrices, class_243 camPos) {
		// Draws into the shared immediate buffers and flushes them at the end, so the blocks are
		// drawn in this call and do not wait for a later flush.
		class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
		draw(matrices, camPos, buffers, false);
		buffers.method_22993();
	}

	/** Draws into the buffers of the running pass, which flushes them. */
	public static void renderFluidsNoFlush(Matrix4f positionMatrix, class_243 camPos) {
		// A new matrix stack starts from the pass's position matrix, so each block's translation
		// is applied on top of it.
		class_4587 matrices = new class_4587();
		matrices.method_34425(positionMatrix);
		draw(matrices, camPos, class_310.method_1551().method_22940().method_23000(), true);
	}

	private static void draw(class_4587 matrices, class_243 camPos, class_4597 buffers, boolean fluids) {
		// The schematic and the transform arrive in separate payloads, so either can be missing. A
		// missing piece, a missing anchor or showPreview turned off draws nothing.
		if (schem == null || transform == null || transform.anchor() == null || !transform.showPreview()) return;
		var renderer = class_310.method_1551().method_1541();
		for (Schematic.BlockEntry be : schem.blocks()) {
			class_2680 state = be.state();
			if (state.method_26215()) continue;
			boolean fluid = state.method_26204() instanceof class_2404;
			// The fluid pass draws only fluids; the main pass skips them when that pass already ran.
			if (fluids ? !fluid : fluid && fluidsWereRenderedInPhase) continue;

			// A block's place is the anchor plus its offset after the flips and turn; for example,
			// anchor 10,64,10 and a turned offset of 1,0,0 give 11,64,10.
			class_2338 pos = transform.anchor().method_10081(RotationUtil.transformRel(
					be.relPos(), transform.rot(), transform.flipX(), transform.flipZ(), schem.sizeX(), schem.sizeZ()));
			// The push and pop keep one block's translation from adding onto the next block's.
			matrices.method_22903();
			// Translates by the block position minus the camera: a block at 11,64,10 with the
			// camera at 10.5,63,9.5 is drawn at 0.5,1,0.5.
			matrices.method_22904(pos.method_10263() - camPos.field_1352, pos.method_10264() - camPos.field_1351, pos.method_10260() - camPos.field_1350);
			// The state gets the same flips and turn as its position, so facings match the turned
			// layout.
			renderer.method_3353(RotationUtil.transformState(state, transform.rot(), transform.flipX(), transform.flipZ()),
					matrices, buffers, FULL_BRIGHT, class_4608.field_21444);
			matrices.method_22909();
		}
	}
}
