/*
 * Loads Sponge schematic files into a list of block entries plus sizes; the same record is what
 * carries the preview to the client. load reads the gzipped NBT and picks the version 2 or version
 * 3 layout. It then builds the palette from block-state strings and decodes the varint index
 * stream into one entry per position.
 */
package dev.lantaria.autobuild.schematic;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/** Blocks in y, then z, then x order, air included, relative to the schematic's corner. */
public record Schematic(int sizeX, int sizeY, int sizeZ, List<BlockEntry> blocks) {

	public record BlockEntry(class_2338 relPos, class_2680 state) {}

	/** Reads a Sponge .schem file: gzipped NBT, version 2 at the root or version 3 under Schematic/Blocks. */
	public static Schematic load(File file) throws IOException {
		class_2487 root;
		try (InputStream in = new FileInputStream(file)) {
			root = class_2507.method_10629(in, class_2505.method_53898());
		}
		// Version 3 nests everything under a Schematic compound and the block data under Blocks.
		// Version 2 keeps both at the root, which is what blockTag falls back to.
		class_2487 schem = root.method_10545("Schematic") ? root.method_68568("Schematic") : root;
		boolean v3 = schem.method_10545("Blocks");
		class_2487 blockTag = v3 ? schem.method_68568("Blocks") : schem;

		// Missing size tags read as 0, which makes the loops below produce an empty schematic
		// rather than an error.
		int w = schem.method_68083("Width", 0);
		int h = schem.method_68083("Height", 0);
		int l = schem.method_68083("Length", 0);
		byte[] data = blockTag.method_10547(v3 ? "Data" : "BlockData").orElseThrow(() -> new IOException("No block data in " + file.getName()));

		class_2487 paletteTag = blockTag.method_68568("Palette");
		Map<Integer, class_2680> palette = new HashMap<>();
		// Each palette key is a block-state string such as minecraft:stone, and its int value is
		// the index used in the data. A string that fails to parse becomes an IOException, and if
		// two keys share an index one overwrites the other.
		for (String key : paletteTag.method_10541()) {
			try {
				palette.put(paletteTag.method_68083(key, -1), class_2259.method_41957(class_7923.field_41175, key, false).comp_622());
			} catch (CommandSyntaxException e) {
				throw new IOException("Bad palette entry " + key + ": " + e.getMessage());
			}
		}

		// The data holds one varint palette index per block, x fastest, then z, then y.
		List<BlockEntry> blocks = new ArrayList<>(w * h * l);
		int i = 0;
		for (int y = 0; y < h; y++) {
			for (int z = 0; z < l; z++) {
				for (int x = 0; x < w; x++) {
					// In this varint, each byte carries 7 low bits and a set high bit means
					// another byte follows. The bytes 0xC8 0x01 give 0x48 plus 1 shifted left by
					// 7, so 72 + 128 = 200. Java bytes are signed, but the masks keep only the
					// wanted bits.
					int index = 0, shift = 0, b;
					do {
						if (i >= data.length) throw new IOException("Block data ends early in " + file.getName());
						b = data[i++];
						index |= (b & 0x7F) << shift;
						shift += 7;
					} while ((b & 0x80) != 0);
					// An index with no palette entry fails the whole load; bytes left over after
					// the last block are ignored.
					class_2680 state = palette.get(index);
					if (state == null) throw new IOException("Palette index " + index + " is not in the palette");
					blocks.add(new BlockEntry(new class_2338(x, y, z), state));
				}
			}
		}
		return new Schematic(w, h, l, blocks);
	}
}
