package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import net.kyori.adventure.nbt.BinaryTagIO;

/** Stand-in: Minecraft's NbtIo: reads gzipped NBT through adventure-nbt. */
public final class class_2507 {
	public static class_2487 method_10629(InputStream stream, class_2505 tracker) throws IOException {
		return new class_2487(BinaryTagIO.unlimitedReader().read(stream, BinaryTagIO.Compression.GZIP));
	}
}
