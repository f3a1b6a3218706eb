package net.minecraft;

import java.util.Arrays;

/** Stand-in: Minecraft's PacketByteBuf: a growing byte array read from the front. */
public class class_2540 {
	private byte[] data = new byte[64];
	private int writeIndex;
	private int readIndex;

	private void put(int b) {
		if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
		data[writeIndex++] = (byte) b;
	}

	private int get() {
		if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
		return data[readIndex++] & 0xFF;
	}

	public class_2540 method_52964(boolean value) {
		put(value ? 1 : 0);
		return this;
	}

	public boolean readBoolean() { return get() != 0; }

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			put((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		put(value);
		return this;
	}

	/**
	 * There is no length limit here, while the game's reader throws once a VarInt runs past five
	 * bytes.
	 */
	public int method_10816() {
		int value = 0, shift = 0, b;
		do {
			b = get();
			value |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return value;
	}

	/**
	 * This writes three VarInts, while the game packs the position into one long, so the byte
	 * layouts differ.
	 */
	public class_2540 method_10807(class_2338 pos) {
		return method_10804(pos.method_10263()).method_10804(pos.method_10264()).method_10804(pos.method_10260());
	}

	public class_2338 method_10811() { return new class_2338(method_10816(), method_10816(), method_10816()); }
}
