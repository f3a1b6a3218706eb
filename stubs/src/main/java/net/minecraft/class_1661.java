package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in: Minecraft's PlayerInventory. */
public class class_1661 {
	private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(36, new class_1799(class_1802.field_8162, 0)));

	public int method_5439() { return slots.size(); }

	public class_1799 method_5438(int slot) { return slots.get(slot); }

	public boolean method_7379(class_1799 stack) {
		return slots.stream().anyMatch(s -> s.method_7947() > 0 && s.method_31574(stack.method_7909()));
	}

	/** Moves the stack into the first empty slot. */
	public boolean method_7394(class_1799 stack) {
		// Never merges into matching stacks or splits at a size limit, unlike the game.
		int slot = slots.indexOf(slots.stream().filter(class_1799::method_7960).findFirst().orElse(stack));
		if (slot < 0) return false;
		slots.set(slot, new class_1799(stack.method_7909(), stack.method_7947()));
		stack.method_7939(0);
		return true;
	}
}
