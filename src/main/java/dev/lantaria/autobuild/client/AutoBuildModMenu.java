/*
 * Gives Mod Menu the mod's config screen: the factory builds AutoBuildMainMenuScreen from the
 * parent screen that Mod Menu passes in.
 */
package dev.lantaria.autobuild.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.lantaria.autobuild.client.menu.AutoBuildMainMenuScreen;

public class AutoBuildModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return AutoBuildMainMenuScreen::new;
	}
}
