package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/** Stand-in: Fabric API's ClientPlayNetworking; payloads go to and come from the server of this process. */
public final class ClientPlayNetworking {
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return PayloadTypeRegistry.playS2C().receivers.putIfAbsent(type, p -> handler.receive((T) p, new Context(class_310.method_1551()))) == null;
	}

	public static void send(class_8710 payload) { PayloadTypeRegistry.playC2S().deliver(payload); }

	public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

	/**
	 * Gives only the client; the library's context also has player and responseSender.
	 */
	public record Context(class_310 client) {}
}
