/*
 * Carries the six settings values from the client's settings screen to the server, and is wrapped
 * by the open-settings payload for the other direction. The codec pairs write with the private
 * buffer constructor, so both must use the same order: two booleans, pastePerTick as a varint,
 * then three booleans.
 */
package dev.lantaria.autobuild.net.payload.settings;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The six values of the settings screen, sent by Apply. */
public record UpdateSettingsPayload(
		boolean perLayer,
		boolean instant,
		int pastePerTick,
		boolean showPreview,
		boolean previewAfterPause,
		boolean previewAfterStop
) implements class_8710 {
	public static final class_8710.class_9154<UpdateSettingsPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("autobuild", "update_settings"));
	public static final class_9139<class_9129, UpdateSettingsPayload> CODEC =
			class_8710.method_56484(UpdateSettingsPayload::write, UpdateSettingsPayload::new);

	/**
	 * Arguments are read left to right to match write; moving a read here without moving it in
	 * write shifts every later field.
	 */
	private UpdateSettingsPayload(class_9129 buf) {
		this(buf.readBoolean(), buf.readBoolean(), buf.method_10816(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
	}

	private void write(class_9129 buf) {
		buf.method_52964(perLayer).method_52964(instant).method_10804(pastePerTick)
				.method_52964(showPreview).method_52964(previewAfterPause).method_52964(previewAfterStop);
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
