package dev.jalmenia;

import dev.jalmenia.config.JalmeniaConfig;
import dev.jalmenia.pack.ShaderPackRepository;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point accessor for the Jalmenia post-processing runtime.
 *
 * <p>Holds the loaded configuration and the shader pack repository.</p>
 */
public final class Jalmenia {

    public static final String MOD_ID = "jalmenia";
    public static final Logger LOGGER = LoggerFactory.getLogger("Jalmenia");

    private static JalmeniaConfig config;
    private static ShaderPackRepository repository;
    /**
     * Set before any work so a repeated or re-entrant call returns at once, even if a later step
     * throws; a failed bootstrap is then never retried.
     */
    private static boolean bootstrapped;

    private Jalmenia() {
    }

    /**
     * Loads configuration, prepares the pack folder, and extracts the bundled
     * sample pack.
     *
     * <p>Called from the client initializer. Safe to call more than once.</p>
     */
    public static synchronized void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;

        Path gameDir = FabricLoader.getInstance().getGameDir();
        // The config file lives under the game directory's config folder, for example
        // config/jalmenia.json.
        config = JalmeniaConfig.load(gameDir.resolve("config").resolve("jalmenia.json"));
        repository = new ShaderPackRepository(gameDir.resolve("shaderpacks"));
        // Extract the bundled pack *before* the first scan so a fresh install
        // already has something selectable.
        repository.extractBundledPack();
        // Scan runs after extraction and before the default selection, which can only pick from
        // packs the scan found.
        repository.refresh();
        repository.selectDefaultIfUnset();

        LOGGER.info("Jalmenia ready: {} shader pack(s) found, selected '{}'",
                repository.available().size(),
                config.selectedPack.isEmpty() ? "none" : config.selectedPack);
    }

    /**
     * Callers may reach this before the client initializer runs, so it bootstraps on demand rather
     * than returning null.
     */
    public static JalmeniaConfig config() {
        bootstrap();
        return config;
    }

    /**
     * Bootstraps on demand for the same reason as the config accessor.
     */
    public static ShaderPackRepository repository() {
        bootstrap();
        return repository;
    }
}
