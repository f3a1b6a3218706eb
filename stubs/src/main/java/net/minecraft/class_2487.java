package net.minecraft;

import java.util.Optional;
import java.util.Set;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

/** Stand-in: Minecraft's NbtCompound, over an adventure-nbt compound. */
public final class class_2487 {
	private final CompoundBinaryTag tag;

	class_2487(CompoundBinaryTag tag) { this.tag = tag; }

	public boolean method_10545(String key) { return tag.get(key) != null; }

	public class_2487 method_68568(String key) { return new class_2487(tag.getCompound(key)); }

	public int method_68083(String key, int fallback) { return tag.getInt(key, fallback); }

	public Optional<byte[]> method_10547(String key) {
		return tag.get(key) instanceof ByteArrayBinaryTag bytes ? Optional.of(bytes.value()) : Optional.empty();
	}

	public Set<String> method_10541() { return tag.keySet(); }
}
