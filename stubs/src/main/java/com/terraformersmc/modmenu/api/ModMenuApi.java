package com.terraformersmc.modmenu.api;

/** Stand-in: ModMenu's ModMenuApi. */
public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
