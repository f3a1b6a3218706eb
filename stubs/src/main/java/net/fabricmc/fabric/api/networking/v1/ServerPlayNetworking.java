package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** Stand-in: Fabric API's ServerPlayNetworking; payloads go to and come from the one client of this process. */
public final class ServerPlayNetworking {
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return PayloadTypeRegistry.playC2S().receivers.putIfAbsent(type,
				p -> handler.receive((T) p, new Context(class_310.method_1551().method_1562().player()))) == null;
	}

	/**
	 * The player argument is ignored; every payload goes to the one local client.
	 */
	public static void send(class_3222 player, class_8710 payload) { PayloadTypeRegistry.playS2C().deliver(payload); }

	public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

	public record Context(class_3222 player) {}
}
