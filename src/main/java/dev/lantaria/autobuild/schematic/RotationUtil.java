package dev.lantaria.autobuild.schematic;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;

/**
 * Flips, then turns clockwise seen from above in quarter turns; positions and block states alike.
 */
public final class RotationUtil {
	private RotationUtil() {}

	private static final class_2470[] TURNS = {
			class_2470.field_11467, class_2470.field_11463, class_2470.field_11464, class_2470.field_11465
	};

	/** The result stays inside the turned footprint, with no negative offset. */
	public static class_2338 transformRel(class_2338 rel, int rot, boolean flipX, boolean flipZ, int sizeX, int sizeZ) {
		int x = flipX ? sizeX - 1 - rel.method_10263() : rel.method_10263();
		int z = flipZ ? sizeZ - 1 - rel.method_10260() : rel.method_10260();
		return switch (Math.floorMod(rot, 4)) {
			case 1 -> new class_2338(sizeZ - 1 - z, rel.method_10264(), x);
			case 2 -> new class_2338(sizeX - 1 - x, rel.method_10264(), sizeZ - 1 - z);
			case 3 -> new class_2338(z, rel.method_10264(), sizeX - 1 - x);
			default -> new class_2338(x, rel.method_10264(), z);
		};
	}

	public static class_2680 transformState(class_2680 state, int rot, boolean flipX, boolean flipZ) {
		// Flipping X swaps east and west (front-back); flipping Z swaps north and south (left-right).
		if (flipX) state = state.method_26185(class_2415.field_11301);
		if (flipZ) state = state.method_26185(class_2415.field_11300);
		return state.method_26186(TURNS[Math.floorMod(rot, 4)]);
	}
}
