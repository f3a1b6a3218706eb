/*
 * Registers the client's handlers for the three payloads the server sends. The schematic and the
 * transform are stored in PreviewMoverClient, which draws the preview from them. An open-settings
 * request opens AutoBuildSettingsMenu with the six values it carries. pastePerTick reaches the
 * menu as sent, which is negative while a build is running or paused.
 */
package dev.lantaria.autobuild.client;

import dev.lantaria.autobuild.client.menu.AutoBuildSettingsMenu;
import dev.lantaria.autobuild.client.preview.PreviewMoverClient;
import dev.lantaria.autobuild.net.PreviewNetworking.OpenSettingsPayload;
import dev.lantaria.autobuild.net.PreviewNetworking.PreviewSchematicPayload;
import dev.lantaria.autobuild.net.PreviewNetworking.PreviewTransformPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class AutoBuildClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(PreviewSchematicPayload.ID,
				(payload, context) -> PreviewMoverClient.setSchematic(payload.schematic()));
		ClientPlayNetworking.registerGlobalReceiver(PreviewTransformPayload.ID,
				(payload, context) -> PreviewMoverClient.setTransform(payload));
		ClientPlayNetworking.registerGlobalReceiver(OpenSettingsPayload.ID, (payload, context) -> {
			var s = payload.settings();
			context.client().method_1507(new AutoBuildSettingsMenu(
					s.perLayer(), s.instant(), s.pastePerTick(), s.showPreview(), s.previewAfterPause(), s.previewAfterStop()));
		});
	}
}
