package net.minecraft.server;

import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2170;
import net.minecraft.class_3324;

/** Stand-in: Minecraft's server: its players, its commands, and a tick that ends with the mods' handlers. */
public class MinecraftServer {
	private final class_3324 playerManager = new class_3324();
	private final class_2170 commandManager = new class_2170();

	public class_3324 method_3760() { return playerManager; }

	public class_2170 method_3734() { return commandManager; }

	public void method_3748(BooleanSupplier shouldKeepTicking) { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }
}
