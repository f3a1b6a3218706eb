package net.minecraft;

import java.lang.reflect.Method;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Stand-in: Minecraft's WorldRenderer; a frame calls the mixins' {@code @Inject} handlers, HEAD, then RETURN and TAIL. */
public class class_761 {
	private final List<Object> mixins;

	public class_761(List<Object> mixins) { this.mixins = mixins; }

	public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
			Matrix4f positionMatrix, Matrix4f matrix4f, Matrix4f projectionMatrix, Object fogBuffer, Vector4f fogColor, boolean renderSky) {
		Object[] args = {allocator, tickCounter, renderBlockOutline, camera, positionMatrix, matrix4f, projectionMatrix, fogBuffer, fogColor, renderSky,
				new CallbackInfo("method_22710", false)};
		// No world is drawn; this only calls the matching handlers, running every HEAD handler
		// before any RETURN or TAIL handler, and all of them share one callback info.
		for (String at : List.of("HEAD", "RETURN", "TAIL")) {
			for (Object mixin : mixins) {
				for (Method handler : mixin.getClass().getDeclaredMethods()) {
					Inject inject = handler.getAnnotation(Inject.class);
					if (inject == null || !List.of(inject.method()).contains("method_22710") || !inject.at()[0].value().equals(at)) continue;
					try {
						handler.setAccessible(true);
						handler.invoke(mixin, args);
					} catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
				}
			}
		}
	}
}
