/*
 * Runs preview rendering from PreviewMoverClient at the end of a client-side method of class_761.
 * The handler builds a fresh matrix stack from the view matrix and passes it, with a value read
 * from the camera, to the preview code.
 */
package dev.lantaria.autobuild.client.mixin;

import dev.lantaria.autobuild.client.preview.PreviewMoverClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {

    @Inject(
            method = "method_22710",
            at = @At("TAIL")
    )
    private void autobuild$renderTail(
            class_9922 allocator,
            class_9779 tickCounter,
            boolean renderBlockOutline,
            class_4184 camera,
            Matrix4f viewMatrix,
            Matrix4f modelViewMatrix,
            Matrix4f projectionMatrix,
            @Coerce Object fogBuffer,
            Vector4f fogColor,
            boolean renderSky,
            CallbackInfo ci
    ) {
        // A new stack is made on each call, so nothing the preview code pushes carries over to the
        // next call.
        class_4587 matrices = new class_4587();
        matrices.method_34425(viewMatrix);
        PreviewMoverClient.renderFromMixin(matrices, camera.method_19326());
    }
}
