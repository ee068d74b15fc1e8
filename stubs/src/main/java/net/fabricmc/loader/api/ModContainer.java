// Stand-in for Fabric Loader's ModContainer: one mod, read from its fabric.mod.json, in a folder or a jar.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class ModContainer {

    private final Path root;
    private final JsonObject json;

    ModContainer(final URL manifest) throws IOException {
        try {
            URI uri = manifest.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // Opened already for another lookup.
                }
            }
            Path file = Path.of(uri);
            // The root is the folder holding fabric.mod.json, and findPath resolves against it
            // alone; Fabric Loader can give a mod several root paths.
            this.root = file.getParent();
            this.json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public Metadata getMetadata() {
        return new Metadata(this.json.get("id").getAsString(), this.json.get("version").getAsString());
    }

    /**
     * @return the path inside the mod's folder or jar, if it exists there
     */
    public Optional<Path> findPath(final String file) {
        Path path = this.root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }

    List<String> entrypoints(final String key) {
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = this.json.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(key)) {
            // Each entry must be a plain string; Fabric Loader also accepts objects with an
            // adapter and a value.
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                names.add(name.getAsString());
            }
        }
        return names;
    }

    /**
     * The id and version from fabric.mod.json.
     */
    public record Metadata(String id, String version) {

        public String getId() {
            return this.id;
        }

        public Version getVersion() {
            return () -> this.version;
        }
    }

    public interface Version {
        String getFriendlyString();
    }
}
