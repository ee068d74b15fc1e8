/*
 * Keeps an in-memory list of the shader packs found in one directory and reads and writes the
 * selected pack id in the shared config. refresh rebuilds the list from disk, and available, byId,
 * selected and selectDefaultIfUnset only see what the last refresh found. extractBundledPack
 * copies a folder from the mod container into that directory, guarded by a version stamp file. A
 * pack extracted after the last refresh is not listed until refresh runs again.
 */
package dev.jalmenia.pack;

import dev.jalmenia.Jalmenia;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Discovers shader packs inside the pack directory and materialises
 * the bundled default pack shipped inside the mod jar.
 */
public final class ShaderPackRepository {

    /**
     * Path inside the mod container, resolved with findPath during extraction.
     */
    private static final String BUNDLED_PACK_RESOURCE = "jalmenia/bundled_pack";
    /**
     * Used as the extraction folder name and also compared against pack ids when picking a
     * first-run default.
     */
    private static final String BUNDLED_PACK_NAME = "Jalmenia Default";
    /**
     * Written inside the extracted folder with the mod version string; a mismatch triggers a full
     * re-copy.
     */
    private static final String VERSION_STAMP = ".jalmenia-version";

    private final Path directory;
    /**
     * Rebuilt by refresh; callers only ever receive copies through available().
     */
    private final List<ShaderPack> available = new ArrayList<>();

    public ShaderPackRepository(Path directory) {
        this.directory = directory;
    }

    public Path directory() {
        return directory;
    }

    /** All discovered packs, sorted by file name (case-insensitive). */
    public List<ShaderPack> available() {
        // Unmodifiable snapshot, so a later refresh does not change a list already handed out.
        return List.copyOf(available);
    }

    /** Rescans the pack directory, creating it if needed. */
    public void refresh() {
        // Cleared first so that a failure to create or list the directory leaves an empty list
        // rather than stale entries.
        available.clear();
        try {
            Files.createDirectories(directory);
        } catch (IOException e) {
            Jalmenia.LOGGER.warn("Could not create {}", directory, e);
            return;
        }

        // Files.list holds the directory open until the stream is closed, hence the
        // try-with-resources. Entries are sorted by lower-cased name using Locale.ROOT, so "alpha"
        // sorts before "Beta" whatever the user's locale. Entries for which ShaderPack.read
        // returns empty are skipped.
        try (Stream<Path> children = Files.list(directory)) {
            children
                    .sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT)))
                    .forEach(child -> ShaderPack.read(child).ifPresent(available::add));
        } catch (IOException e) {
            Jalmenia.LOGGER.warn("Could not list {}", directory, e);
        }
    }

    /** On first run, selects the bundled default pack, or the first available pack if it is absent. */
    public void selectDefaultIfUnset() {
        // The initialised flag makes this a one-time step. With no packs it returns without
        // setting the flag, so it runs again after a later refresh finds some.
        if (Jalmenia.config().initialised || available.isEmpty()) {
            return;
        }
        // orElse evaluates available.get(0) even when the bundled pack is found, which is why the
        // emptiness check above must come first.
        ShaderPack chosen = available.stream()
                .filter(pack -> pack.id().equals(BUNDLED_PACK_NAME))
                .findFirst()
                .orElse(available.get(0));
        Jalmenia.config().selectedPack = chosen.id();
        Jalmenia.config().initialised = true;
        Jalmenia.config().save();
        Jalmenia.LOGGER.info("Selected shader pack '{}' on first run", chosen.id());
    }

    public Optional<ShaderPack> byId(String id) {
        // An empty id means no selection, matching the "" that select stores for null.
        if (id == null || id.isEmpty()) {
            return Optional.empty();
        }
        // Linear scan in sorted order; if ids repeat, the first match wins.
        return available.stream().filter(pack -> pack.id().equals(id)).findFirst();
    }

    public Optional<ShaderPack> selected() {
        // A stored id whose pack vanished in the last refresh yields empty, and the config keeps
        // the stale id.
        return byId(Jalmenia.config().selectedPack);
    }

    public void select(String id) {
        // Null is normalised to "", which byId treats as no selection.
        Jalmenia.config().selectedPack = id == null ? "" : id;
        Jalmenia.config().save();
    }

    /**
     * Copies the pack embedded in the mod jar to {@code Jalmenia Default} inside the pack directory.
     * The folder is overwritten whenever the stored version stamp does not match the mod version.
     */
    public void extractBundledPack() {
        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(Jalmenia.MOD_ID);
        if (container.isEmpty()) {
            return;
        }
        String version = container.get().getMetadata().getVersion().getFriendlyString();
        Path target = directory.resolve(BUNDLED_PACK_NAME);
        Path stamp = target.resolve(VERSION_STAMP);

        // A readable stamp equal to the version skips extraction; strip tolerates a trailing
        // newline. For example, a stamp of "1.2.0" with version "1.3.0", or an unreadable stamp,
        // falls through to re-extraction. A folder without a stamp is overwritten.
        if (Files.isRegularFile(stamp)) {
            try {
                if (version.equals(Files.readString(stamp, StandardCharsets.UTF_8).strip())) {
                    return;
                }
            } catch (IOException ignored) {
                // Fall through and re-extract.
            }
        } else if (Files.exists(target)) {
            // Pre-existing copy with no stamp: its files are overwritten below.
            Jalmenia.LOGGER.info("Refreshing the bundled shader pack at {}", target);
        }

        Optional<Path> source = container.get().findPath(BUNDLED_PACK_RESOURCE);
        if (source.isEmpty()) {
            Jalmenia.LOGGER.warn("Bundled shader pack is missing from the mod jar");
            return;
        }
        try {
            // The stamp is written only after the copy succeeds, so a failed copy is retried on
            // the next call. copyTree never deletes, so files the new version dropped stay in the
            // folder.
            copyTree(source.get(), target);
            Files.writeString(stamp, version, StandardCharsets.UTF_8);
            Jalmenia.LOGGER.info("Extracted bundled shader pack {} to {}", version, target);
        } catch (IOException e) {
            Jalmenia.LOGGER.warn("Could not extract the bundled shader pack", e);
        }
    }

    private static void copyTree(Path source, Path target) throws IOException {
        Files.createDirectories(target);
        Files.walkFileTree(source, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                // Runs for the root as well, which resolve maps to target itself.
                Files.createDirectories(resolve(dir));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // REPLACE_EXISTING lets a re-extraction overwrite files from an older version.
                Files.copy(file, resolve(file), StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }

            private Path resolve(Path path) {
                // The source may live in the jar's filesystem, whose Path cannot be resolved
                // against a default-filesystem Path. Going through a '/'-separated string avoids
                // the provider mismatch. The empty relative path of the root maps to target.
                String relative = source.relativize(path).toString().replace('\\', '/');
                return relative.isEmpty() ? target : target.resolve(relative);
            }
        });
    }
}
