/*
 * Checks a first start in a fresh game folder whose config sets only the profile. The bundled pack
 * should be extracted with a version stamp and selected. The config should be saved with the
 * profile kept and marked initialised, and a reload should offer the pack.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {

    @Test
    void firstStartReadsTheConfigAndExtractsAndSelectsTheBundledPack(@TempDir final Path dir) throws IOException {
        Path config = dir.resolve("config/jalmenia.json");
        Files.createDirectories(config.getParent());
        // Only the profile is given, so the test also shows that a partial config keeps its value
        // while the other fields are filled in.
        Files.writeString(config, "{\"profile\": \"low\"}");

        // Calling play with no commands returns everything printed during startup.
        String printed = new Game(dir).play();

        Path pack = dir.resolve("shaderpacks/Jalmenia Default");
        // The stamp must equal the version read from fabric.mod.json, and that version must start
        // with a digit.
        String version = FabricLoader.getInstance().getModContainer(Jalmenia.MOD_ID).orElseThrow()
                .getMetadata().getVersion().getFriendlyString();
        assertTrue(version.matches("\\d.*"), version);
        assertEquals(version, Files.readString(pack.resolve(".jalmenia-version")));
        String saved = Files.readString(config);
        assertTrue(saved.contains("\"selectedPack\": \"Jalmenia Default\"") && saved.contains("\"profile\": \"low\"")
                && saved.contains("\"initialised\": true"), saved);
        assertTrue(printed.contains("[Reload] resource packs: [jalmenia/Jalmenia Default]"), printed);

        // Only the first start chooses; a later choice of no pack stays.
        Jalmenia.repository().select("");
        Jalmenia.repository().selectDefaultIfUnset();
        assertEquals("", Jalmenia.config().selectedPack);
    }
}
