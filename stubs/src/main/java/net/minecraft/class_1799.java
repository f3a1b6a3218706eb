/*
 * Holds only an item and a count, with no components.
 */
package net.minecraft;

/** Stand-in: Minecraft's ItemStack. */
public final class class_1799 {
	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item) { this(item, 1); }

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

	public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

	public boolean method_31574(class_1792 item) { return method_7909() == item; }

	public int method_7947() { return method_7960() ? 0 : count; }

	public void method_7939(int count) { this.count = count; }

	public void method_7934(int amount) { count -= amount; }

	public class_2561 method_7964() { return item.method_63680(); }
}
