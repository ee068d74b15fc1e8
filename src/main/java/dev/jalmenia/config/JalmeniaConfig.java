package dev.jalmenia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.jalmenia.Jalmenia;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Jalmenia's persistent settings.
 *
 * <p>Serialised with pretty-printed Gson.</p>
 */
public final class JalmeniaConfig {

    /**
     * Only field names and values are written; the transient file path is left out of the JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Whether shaders are on.
     */
    public boolean enabled = true;

    /**
     * Id of the selected pack, empty when none is selected.
     */
    public String selectedPack = "";

    /**
     * Id of the quality profile to use, see {@link dev.jalmenia.pack.QualityProfile}.
     */
    public String profile = "high";

    /**
     * Whether first-launch setup has already run.
     */
    public boolean initialised = false;

    /**
     * Transient so Gson neither writes nor reads it; load sets it after parsing.
     */
    private transient Path file;

    public static JalmeniaConfig load(final Path path) {
        JalmeniaConfig config = new JalmeniaConfig();

        // A missing file, an unreadable file and a JSON null all end with the defaults.
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JalmeniaConfig read = GSON.fromJson(reader, JalmeniaConfig.class);
                if (read != null) {
                    // Gson leaves fields absent from the file at the values the constructor gave
                    // them.
                    config = read;
                }
            } catch (Exception e) {
                Jalmenia.LOGGER.warn("Could not read {}, falling back to defaults", path, e);
            }
        }
        // A file may hold explicit nulls; repair them rather than ship a
        // config that NPEs the first time it is read.
        if (config.selectedPack == null) {
            config.selectedPack = "";
        }
        // A blank profile is treated like a missing one, so the id is never empty.
        if (config.profile == null || config.profile.isBlank()) {
            config.profile = "high";
        }
        // Set on whichever object is returned, whether read from disk or freshly built, so save
        // always has a target after load.
        config.file = path;
        return config;
    }

    public void save() {
        // A config not made by load has no file and is never written.
        if (file == null) {
            return;
        }
        try {
            // Creates the config folder on first save.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // Write failures are logged and dropped; the in-memory values stay as set.
            Jalmenia.LOGGER.warn("Could not write {}", file, e);
        }
    }
}
