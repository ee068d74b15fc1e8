// Stand-in for the game's FilePackResources: a pack in a zip file.
package net.minecraft.server.packs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import net.minecraft.server.packs.repository.Pack;

/**
 * Each lookup reopens the zip; an unreadable zip is treated as lacking the file.
 */
public class FilePackResources {

    public record FileResourcesSupplier(Path file) implements Pack.ResourcesSupplier {

        @Override
        public boolean hasResource(final String path) {
            try (ZipFile zip = new ZipFile(this.file.toFile())) {
                return zip.getEntry(path) != null;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
