/*
 * Hooks class_761.method_22710 so that preview fluids are drawn once per call of it. The HEAD hook
 * clears a static flag and PreviewMoverClient's phase flag. Later in the method, three hooks each
 * call autobuild$renderFluidsOnce, in the method's own execution order: one after method_29380,
 * one after method_23583, and one at RETURN. Only the first of them to run does any drawing. Every
 * injection has require = 0, so a missing target only skips that hook without failing the mixin,
 * and RETURN stays as the last fallback.
 */
package dev.lantaria.autobuild.client.mixin;

import dev.lantaria.autobuild.client.preview.PreviewMoverClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the preview fluids once per frame, at the first of several candidate points
 * in the world render pass. A per-frame flag, reset at the start of the pass, prevents
 * a second invocation.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererFluidMixin {
    /**
     * Static, so it is shared by every class_761 instance. It is true from the first draw until
     * the next HEAD hook runs.
     */
    @Unique
    private static boolean autobuild$didFluidsThisFrame = false;

    /**
     * Must run before the other hooks in the same call. Without it the flag would stay true after
     * the first frame, and fluids would never be drawn again.
     */
    @Inject(
        method = "method_22710",
        at = @At("HEAD"),
        require = 0
    )
    private void autobuild$resetEachFrame(
        class_9922 allocator,
        class_9779 tickCounter,
        boolean renderBlockOutline,
        class_4184 camera,
        Matrix4f positionMatrix,
        Matrix4f matrix4f,
        Matrix4f projectionMatrix,
        @Coerce Object fogBuffer,
        Vector4f fogColor,
        boolean renderSky,
        CallbackInfo ci
    ) {
        autobuild$didFluidsThisFrame = false;
        PreviewMoverClient.setFluidsWereRenderedInPhase(false);
    }

    @Inject(
        method = "method_22710",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1921;method_29380()Lnet/minecraft/class_1921;", shift = At.Shift.AFTER),
        require = 0
    )
    private void autobuild$tryAfterTranslucentMovingBlock(
        class_9922 allocator,
        class_9779 tickCounter,
        boolean renderBlockOutline,
        class_4184 camera,
        Matrix4f positionMatrix,
        Matrix4f matrix4f,
        Matrix4f projectionMatrix,
        @Coerce Object fogBuffer,
        Vector4f fogColor,
        boolean renderSky,
        CallbackInfo ci
    ) {
        autobuild$renderFluidsOnce(camera, positionMatrix);
    }

    @Inject(
        method = "method_22710",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1921;method_23583()Lnet/minecraft/class_1921;", shift = At.Shift.AFTER),
        require = 0
    )
    private void autobuild$tryAfterTranslucent(
        class_9922 allocator,
        class_9779 tickCounter,
        boolean renderBlockOutline,
        class_4184 camera,
        Matrix4f positionMatrix,
        Matrix4f matrix4f,
        Matrix4f projectionMatrix,
        @Coerce Object fogBuffer,
        Vector4f fogColor,
        boolean renderSky,
        CallbackInfo ci
    ) {
        autobuild$renderFluidsOnce(camera, positionMatrix);
    }

    /**
     * Draws only if neither earlier hook did, for example when both INVOKE targets are absent.
     */
    @Inject(
        method = "method_22710",
        at = @At("RETURN"),
        require = 0
    )
    private void autobuild$tryOnReturn(
        class_9922 allocator,
        class_9779 tickCounter,
        boolean renderBlockOutline,
        class_4184 camera,
        Matrix4f positionMatrix,
        Matrix4f matrix4f,
        Matrix4f projectionMatrix,
        @Coerce Object fogBuffer,
        Vector4f fogColor,
        boolean renderSky,
        CallbackInfo ci
    ) {
        autobuild$renderFluidsOnce(camera, positionMatrix);
    }

    @Unique
    private void autobuild$renderFluidsOnce(class_4184 camera, Matrix4f positionMatrix) {
        if (autobuild$didFluidsThisFrame) return;
        // Set before drawing, so any later hook in the same call sees true and returns at once.
        autobuild$didFluidsThisFrame = true;
        PreviewMoverClient.setFluidsWereRenderedInPhase(true);
        // Passes the render method's positionMatrix and the value of camera.method_19326()
        // directly to PreviewMoverClient, which does the drawing.
        PreviewMoverClient.renderFluidsNoFlush(positionMatrix, camera.method_19326());
    }
}
