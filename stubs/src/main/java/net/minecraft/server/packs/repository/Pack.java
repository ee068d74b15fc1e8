// Stand-in for the game's Pack: a resource pack whose files the resource system can look up.
package net.minecraft.server.packs.repository;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.world.flag.FeatureFlagSet;

public class Pack {

    private final PackLocationInfo location;
    private final ResourcesSupplier resources;

    /**
     * Metadata and selection config are dropped; the game's Pack keeps them.
     */
    public Pack(final PackLocationInfo location, final ResourcesSupplier resources, final Metadata metadata,
                final PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
    }

    public String getId() {
        return this.location.id();
    }

    /**
     * @param path a path from the pack's root, such as assets/minecraft/post_effect/blur.json
     */
    public boolean hasResource(final String path) {
        return this.resources.hasResource(path);
    }

    public interface ResourcesSupplier {
        boolean hasResource(String path);
    }

    public record Metadata(Component description, PackCompatibility compatibility, FeatureFlagSet requestedFeatures,
                           List<String> overlays) {
    }

    public enum Position {
        TOP
    }
}
