package dev.jalmenia.mixin;

import com.mojang.blaze3d.resource.CrossFrameResourcePool;

import dev.jalmenia.pipeline.ShaderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the selected shader pack once a frame, as soon as the level is drawn: where the game goes
 * on to process its own post effect, and before the GUI is drawn over it.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    /**
     * Shadowed so the mixin can read GameRenderer's private pool; the name must match the field
     * declared in GameRenderer.
     */
    @Shadow
    @Final
    private CrossFrameResourcePool resourcePool;

    /**
     * At RETURN the level is already drawn into the main target, so the pack sees the finished
     * scene.
     */
    @Inject(method = "renderLevel", at = @At("RETURN"))
    private void jalmenia$runAfterLevel(final CallbackInfo ci) {
        ShaderPipeline.get().runAfterLevel(Minecraft.getInstance().getMainRenderTarget(), this.resourcePool);
    }
}
