/*
 * Checks Schematic.load on both file layouts and on bad input. It also checks that RotationUtil
 * moves positions and facings consistently for every combination of turn and flips.
 */
package dev.lantaria.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lantaria.autobuild.schematic.RotationUtil;
import dev.lantaria.autobuild.schematic.Schematic;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class SchematicTest {
	@Test
	void readsVersionTwoAndThreeInYThenZThenXOrder() throws Exception {
		for (boolean v3 : new boolean[]{false, true}) {
			// The bytes 1, 0, 0xC8 0x01, 1 decode to the indices 1, 0, 200, 1 for a 2x2x1 grid:
			// stone, air, stairs, stone, with x changing first and then y.
			Schematic s = Schematic.load(Game.schem("v.schem", v3, 2, 2, 1, (byte) 1, (byte) 0, (byte) 0xC8, (byte) 1, (byte) 1));
			assertEquals(List.of(2, 2, 1), List.of(s.sizeX(), s.sizeY(), s.sizeZ()));
			assertEquals("[0 0 0 minecraft:stone, 1 0 0 minecraft:air, 0 1 0 minecraft:oak_stairs[facing=east], 1 1 0 minecraft:stone]",
					s.blocks().stream().map(b -> b.relPos() + " " + b.state()).toList().toString());
		}
	}

	@Test
	void missingBrokenAndShortFilesFail() throws Exception {
		assertThrows(IOException.class, () -> Schematic.load(Game.SCHEMATICS.resolve("absent.schem").toFile()));
		Files.write(Game.SCHEMATICS.resolve("junk.schem"), new byte[]{1, 2, 3});
		assertThrows(IOException.class, () -> Schematic.load(Game.SCHEMATICS.resolve("junk.schem").toFile()));
		// A 2x1x1 grid needs two indices but gets only one byte.
		var shortData = Game.schem("short.schem", false, 2, 1, 1, (byte) 1);
		assertEquals("Block data ends early in short.schem", assertThrows(IOException.class, () -> Schematic.load(shortData)).getMessage());
	}

	@Test
	void turnsAndFlipsStayInTheFootprintAndTurnTheFacingAlike() throws Exception {
		var east = Schematic.load(Game.schem("e.schem", false, 1, 1, 1, (byte) 0xC8, (byte) 1)).blocks().get(0).state();
		String[] facing = {"east", "south", "west", "north"};
		// i runs through all 16 cases: rot is i mod 4, flipZ is set for i from 4 to 7 and 12 to
		// 15, and flipX for i from 8 up.
		for (int i = 0; i < 16; i++) {
			int rot = i % 4;
			boolean flipX = i >= 8, flipZ = i % 8 >= 4;
			Set<class_2338> seen = new HashSet<>();
			for (int x = 0; x < 3; x++) {
				for (int z = 0; z < 2; z++) {
					class_2338 p = RotationUtil.transformRel(new class_2338(x, 0, z), rot, flipX, flipZ, 3, 2);
					// Odd turns swap the 3 by 2 footprint to 2 by 3, so the x bound becomes 2 and
					// the z bound becomes 3.
					assertTrue(p.method_10263() >= 0 && p.method_10260() >= 0 && p.method_10263() < 3 - rot % 2 && p.method_10260() < 2 + rot % 2, p + "");
					seen.add(p);
				}
			}
			// Six distinct results for six cells means no two cells land on the same place.
			assertEquals(6, seen.size());
			// Each quarter turn moves east one step clockwise, from east to south to west to
			// north; flipX turns east into west, and flipZ leaves it alone.
			assertEquals("minecraft:oak_stairs[facing=" + facing[(rot + (flipX ? 2 : 0)) % 4] + "]", RotationUtil.transformState(east, rot, flipX, flipZ).toString());
		}
		// With one turn on a 3 by 2 footprint, the corner 0,0,0 goes to sizeZ - 1 - z = 1 on x and
		// to the old x, 0, on z.
		assertEquals(new class_2338(1, 0, 0), RotationUtil.transformRel(new class_2338(0, 0, 0), 1, false, false, 3, 2));
	}
}
