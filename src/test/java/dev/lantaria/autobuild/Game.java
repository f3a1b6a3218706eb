/*
 * Test harness around the client's console. A Game copies the sample schematic into a shared
 * folder and starts a console whose output goes to a buffer, and run returns only what one batch
 * of input lines printed. schem writes small gzipped schematics in the version 2 or 3 layout with
 * a fixed palette.
 */
package dev.lantaria.autobuild;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.client.main.Main;

/** The console with a new player, its output captured; all share one game directory. */
final class Game {
	/**
	 * This path is relative to the working directory, and its parent is passed to the console as
	 * the game directory.
	 */
	static final Path SCHEMATICS = Path.of("target/game/schematics");
	/** Index 200 takes two varint bytes. */
	static final CompoundBinaryTag PALETTE = CompoundBinaryTag.builder()
			.putInt("minecraft:air", 0).putInt("minecraft:stone", 1).putInt("minecraft:oak_stairs[facing=east]", 200).build();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Main main;

	Game() throws Exception {
		Files.createDirectories(SCHEMATICS);
		// Overwrites any earlier copy, because every Game shares this folder.
		Files.copy(Path.of("run/schematics/sample.schem"), SCHEMATICS.resolve("sample.schem"), StandardCopyOption.REPLACE_EXISTING);
		main = new Main(SCHEMATICS.getParent(), new PrintStream(out, true));
	}

	String run(String... lines) {
		// Clearing the buffer first means the returned text belongs to these lines only.
		out.reset();
		for (String line : lines) main.line(line);
		return out.toString();
	}

	static File schem(String name, boolean v3, int w, int h, int l, byte... data) throws Exception {
		// Version 3 wraps everything in a Schematic compound, with Palette and Data under Blocks.
		// Version 2 merges Palette and BlockData into the root, as Schematic.load expects.
		var blocks = CompoundBinaryTag.builder().put("Palette", PALETTE).putByteArray(v3 ? "Data" : "BlockData", data).build();
		var schem = CompoundBinaryTag.builder().putInt("Version", v3 ? 3 : 2).putShort("Width", (short) w).putShort("Height", (short) h).putShort("Length", (short) l);
		var root = v3 ? CompoundBinaryTag.builder().put("Schematic", schem.put("Blocks", blocks).build()).build() : schem.put(blocks).build();
		Files.createDirectories(SCHEMATICS);
		BinaryTagIO.writer().write(root, SCHEMATICS.resolve(name), BinaryTagIO.Compression.GZIP);
		return SCHEMATICS.resolve(name).toFile();
	}
}
