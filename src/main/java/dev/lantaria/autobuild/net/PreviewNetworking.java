/*
 * Defines the three server-to-client payloads with their codecs and the helpers that send them. It
 * also registers the client-to-server UpdateSettingsPayload. The schematic payload goes out when a
 * schematic is loaded, and an empty one clears the preview. The transform payload carries the
 * anchor, rotation, flips and preview visibility and is resent after changes to them. The settings
 * payload reuses UpdateSettingsPayload's codec, so both directions share one layout.
 */
package dev.lantaria.autobuild.net;

import dev.lantaria.autobuild.core.PlayerBuildState;
import dev.lantaria.autobuild.net.payload.settings.UpdateSettingsPayload;
import dev.lantaria.autobuild.schematic.Schematic;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * What the server tells a player's client: the preview schematic, its transform, and the request to
 * open the settings screen.
 */
public final class PreviewNetworking {
	private PreviewNetworking() {}

	/**
	 * Registers one client-to-server and three server-to-client types. This must run before any of
	 * them is sent or received, which is why AutoBuildMod calls it first in onInitialize.
	 */
	public static void registerPayloads() {
		PayloadTypeRegistry.playC2S().register(UpdateSettingsPayload.ID, UpdateSettingsPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(PreviewSchematicPayload.ID, PreviewSchematicPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(PreviewTransformPayload.ID, PreviewTransformPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(OpenSettingsPayload.ID, OpenSettingsPayload.CODEC);
	}

	public static void sendPreviewSchematic(class_3222 player, Schematic schem) {
		ServerPlayNetworking.send(player, new PreviewSchematicPayload(schem));
	}

	public static void sendEmptyPreviewSchematic(class_3222 player) {
		// Zero sizes and no blocks; the client turns an empty block list into no preview.
		sendPreviewSchematic(player, new Schematic(0, 0, 0, List.of()));
	}

	public static void sendPreviewTransform(class_3222 player, PlayerBuildState st) {
		// A snapshot of five state fields; later changes reach the client only with another call.
		ServerPlayNetworking.send(player, new PreviewTransformPayload(st.anchor, st.rot, st.flipX, st.flipZ, st.showPreview));
	}

	public static void sendOpenSettings(class_3222 player, PlayerBuildState st) {
		// The speed is sent negated while a build runs or is paused, so 40 goes out as -40 and the
		// sign carries that state. With a speed of 0 the sign carries nothing, because -0 is 0.
		int speed = (st.pasting || st.paused) ? -st.pastePerTick : st.pastePerTick;
		ServerPlayNetworking.send(player, new OpenSettingsPayload(new UpdateSettingsPayload(
				st.perLayer, st.instant, speed, st.showPreview, st.previewAfterPause, st.previewAfterStop)));
	}

	/**
	 * Air is left out, since the preview never draws it. A schematic with no blocks clears the preview.
	 */
	public record PreviewSchematicPayload(Schematic schematic) implements class_8710 {
		public static final class_8710.class_9154<PreviewSchematicPayload> ID =
				new class_8710.class_9154<>(class_2960.method_60655("autobuild", "preview_schematic"));
		/**
		 * Writes the three sizes, the count of non-air entries, then each entry's position and
		 * block-state id. The count is taken after filtering, so the reader loops exactly that
		 * many times. A 2x2x1 schematic with one air block writes 2, 2, 1, 3 and then three
		 * entries.
		 */
		public static final class_9139<class_9129, PreviewSchematicPayload> CODEC = class_8710.method_56484((payload, buf) -> {
			var s = payload.schematic();
			var solid = s.blocks().stream().filter(be -> !be.state().method_26215()).toList();
			buf.method_10804(s.sizeX()).method_10804(s.sizeY()).method_10804(s.sizeZ()).method_10804(solid.size());
			solid.forEach(be -> buf.method_10807(be.relPos()).method_10804(class_2248.method_9507(be.state())));
		}, buf -> {
			// Reads in the order written. The rebuilt schematic holds only non-air blocks, but its
			// sizes stay the full footprint, which RotationUtil needs to turn offsets.
			int sx = buf.method_10816(), sy = buf.method_10816(), sz = buf.method_10816(), n = buf.method_10816();
			List<Schematic.BlockEntry> blocks = new ArrayList<>(n);
			for (int i = 0; i < n; i++) {
				blocks.add(new Schematic.BlockEntry(buf.method_10811(), class_2248.method_9531(buf.method_10816())));
			}
			return new PreviewSchematicPayload(new Schematic(sx, sy, sz, blocks));
		});

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record PreviewTransformPayload(class_2338 anchor, int rot, boolean flipX, boolean flipZ, boolean showPreview) implements class_8710 {
		public static final class_8710.class_9154<PreviewTransformPayload> ID =
				new class_8710.class_9154<>(class_2960.method_60655("autobuild", "preview_transform"));
		/**
		 * A boolean flag comes before the anchor so that a null anchor can be sent, and the reader
		 * checks the same flag. Constructor arguments are evaluated left to right, so the reads
		 * follow the written order.
		 */
		public static final class_9139<class_9129, PreviewTransformPayload> CODEC = class_8710.method_56484((payload, buf) -> {
			buf.method_52964(payload.anchor() != null);
			if (payload.anchor() != null) buf.method_10807(payload.anchor());
			buf.method_10804(payload.rot()).method_52964(payload.flipX()).method_52964(payload.flipZ()).method_52964(payload.showPreview());
		}, buf -> new PreviewTransformPayload(buf.readBoolean() ? buf.method_10811() : null,
				buf.method_10816(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean()));

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record OpenSettingsPayload(UpdateSettingsPayload settings) implements class_8710 {
		public static final class_8710.class_9154<OpenSettingsPayload> ID =
				new class_8710.class_9154<>(class_2960.method_60655("autobuild", "open_settings"));
		/**
		 * Delegates to UpdateSettingsPayload's codec, so this payload's bytes are the same six
		 * values in the same order.
		 */
		public static final class_9139<class_9129, OpenSettingsPayload> CODEC = class_8710.method_56484(
				(payload, buf) -> UpdateSettingsPayload.CODEC.encode(buf, payload.settings()),
				buf -> new OpenSettingsPayload(UpdateSettingsPayload.CODEC.decode(buf)));

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}
}
