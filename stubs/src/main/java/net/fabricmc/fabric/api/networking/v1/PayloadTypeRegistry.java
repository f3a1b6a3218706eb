package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in: Fabric API's PayloadTypeRegistry; {@link #deliver} is the connection, through the payload's codec. */
public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>(), S2C = new PayloadTypeRegistry<>();

	private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();
	public final Map<class_8710.class_9154<?>, Consumer<class_8710>> receivers = new HashMap<>();

	public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }

	public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

	/**
	 * Registering an id a second time silently overwrites here; Fabric's registry throws instead,
	 * and returns the payload type rather than nothing.
	 */
	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) { codecs.put(id, codec); }

	@SuppressWarnings("unchecked")
	public void deliver(class_8710 payload) {
		var codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered");
		class_9129 buf = new class_9129();
		codec.encode(buf, payload);
		receivers.getOrDefault(payload.method_56479(), p -> {}).accept(codec.decode(buf));
	}
}
