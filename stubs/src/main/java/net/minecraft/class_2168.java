package net.minecraft;

/** Stand-in: Minecraft's ServerCommandSource. */
public record class_2168(class_3222 method_9207) {
	public void method_9213(class_2561 message) {
		method_9207.method_7353(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061), false);
	}
}
