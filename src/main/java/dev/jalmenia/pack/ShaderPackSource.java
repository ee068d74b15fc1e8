package dev.jalmenia.pack;

import dev.jalmenia.Jalmenia;
import dev.jalmenia.backend.GraphicsBackend;

import java.util.function.Consumer;

import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;

/**
 * Feeds the selected shader pack into the resource system as a resource pack,
 * skipping packs that require Vulkan when another backend is active.
 */
public final class ShaderPackSource implements RepositorySource {

    @Override
    public void loadPacks(Consumer<Pack> consumer) {
        // Bootstraps first because the resource system can call this before the mod's other entry
        // points have set up the repository.
        Jalmenia.bootstrap();
        ShaderPackRepository repository = Jalmenia.repository();
        // Rescans on every resource load so packs added or removed on disk show up after a reload.
        repository.refresh();
        repository.selected().ifPresent(pack -> {
            // Such a pack is left out of the resource system completely, so its post chains cannot
            // be found and the pipeline fails on them instead of rendering them on an unsupported
            // backend.
            if (pack.manifest().requires_vulkan && !GraphicsBackend.isVulkan()) {
                Jalmenia.LOGGER.warn(
                        "Shader pack '{}' requires the Vulkan backend but the active backend is {}; not loading it",
                        pack.id(),
                        GraphicsBackend.name());
                return;
            }
            consumer.accept(pack.asResourcePack());
        });
    }
}
