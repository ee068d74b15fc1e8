// Stand-in for the game's PathPackResources: a pack in a folder.
package net.minecraft.server.packs;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;

public class PathPackResources {

    public record PathResourcesSupplier(Path root) implements Pack.ResourcesSupplier {

        @Override
        public boolean hasResource(final String path) {
            return Files.isRegularFile(this.root.resolve(path));
        }
    }
}
