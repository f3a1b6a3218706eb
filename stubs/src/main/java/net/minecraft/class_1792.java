package net.minecraft;

/** Stand-in: Minecraft's Item. */
public class class_1792 {
	final String id;

	class_1792(String id) { this.id = id; }

	/**
	 * Names are built from ids, not translations.
	 */
	static class_5250 displayName(String id) {
		StringBuilder sb = new StringBuilder();
		for (String w : id.split("_")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		return class_2561.method_43470(sb.toString());
	}

	public class_5250 method_63680() { return displayName(id); }
}
