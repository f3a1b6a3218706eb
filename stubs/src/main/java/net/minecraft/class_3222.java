package net.minecraft;

import java.util.UUID;
import java.util.function.BiConsumer;

/** Stand-in: Minecraft's ServerPlayerEntity; messages go to the client's chat through {@code client}. */
public class class_3222 {
	public final class_3225 field_13974 = new class_3225();
	public final class_3244 field_13987 = new class_3244(this);
	private final UUID uuid = UUID.randomUUID();
	private final class_1661 inventory = new class_1661();
	private final class_3218 world;
	private final class_2338 pos;
	private final BiConsumer<class_2561, Boolean> client;

	public class_3222(class_3218 world, class_2338 pos, BiConsumer<class_2561, Boolean> client) {
		this.world = world;
		this.pos = pos;
		this.client = client;
	}

	public UUID method_5667() { return uuid; }

	public class_2338 method_24515() { return pos; }

	public class_1661 method_31548() { return inventory; }

	public class_3218 method_51469() { return world; }

	public void method_7353(class_2561 message, boolean overlay) { client.accept(message, overlay); }

	/**
	 * This always returns true, while the game returns false when the player already has that
	 * mode.
	 */
	public boolean method_7336(class_1934 gameMode) {
		field_13974.gameMode = gameMode;
		return true;
	}
}
