package dev.jalmenia.mixin;

import dev.jalmenia.pack.ShaderPackSource;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.RepositorySource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Adds the shader pack source to the client's resource pack repository, so a resource reload
 * offers the selected shader pack.
 *
 * <p>Only the repository that the client builds is touched; data pack repositories are made
 * elsewhere and stay as they are.</p>
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    /**
     * The target names the PackRepository constructor called inside Minecraft's own constructor,
     * so only the repository that the client builds is changed.
     */
    @ModifyArg(method = "<init>", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/packs/repository/PackRepository;<init>([Lnet/minecraft/server/packs/repository/RepositorySource;)V"))
    private RepositorySource[] jalmenia$addShaderPackSource(final RepositorySource[] sources) {
        // The copy keeps the game's sources first and in their order; the shader pack source is
        // appended after them.
        RepositorySource[] all = Arrays.copyOf(sources, sources.length + 1);
        all[sources.length] = new ShaderPackSource();
        return all;
    }
}
