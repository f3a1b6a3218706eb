package dev.lantaria.autobuild.util;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;

public final class AutoBuildPaths {
	private AutoBuildPaths() {}

	/** The game directory's schematics folder; Open Folder creates it. */
	public static final File SCHEMATIC_DIR = FabricLoader.getInstance().getGameDir().resolve("schematics").toFile();
}
