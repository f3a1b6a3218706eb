package net.minecraft;

/** Stand-in: Minecraft's ClientPlayNetworkHandler; its commands run on the server as its player. */
public record class_634(class_3222 player) {
	public void method_45730(String command) {
		player.method_51469().method_8503().method_3734().method_44252(new class_2168(player), command);
	}
}
