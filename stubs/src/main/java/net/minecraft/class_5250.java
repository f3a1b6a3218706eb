package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Stand-in: Minecraft's MutableText. */
public class class_5250 implements class_2561 {
	private final String content;
	private class_2583 style = class_2583.field_24360;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String content) { this.content = content; }

	public class_5250 method_27692(class_124 formatting) { return method_27694(s -> s.with(formatting)); }

	public class_5250 method_27695(class_124... formattings) {
		for (class_124 f : formattings) method_27692(f);
		return this;
	}

	public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
		style = styleUpdater.apply(style);
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_2583 method_10866() { return style; }

	public List<class_2561> method_10855() { return siblings; }

	public String getString() {
		StringBuilder sb = new StringBuilder(content);
		for (class_2561 t : siblings) sb.append(t.getString());
		return sb.toString();
	}
}
