/*
 * Checks the two keys on one shared game: K opens the shader pack screen, and J flips shaders on
 * or off, saves the config and reports in chat only while a world is joined.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalmenia.gui.ShaderPackScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeysTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
    }

    @Test
    void kOpensTheShaderPackScreen() {
        assertTrue(game.play("press K").contains("[Screen] Shader packs"));
        assertInstanceOf(ShaderPackScreen.class, game.client.screen);
    }

    @Test
    void jTogglesShadersSavesAndSaysSoOnlyInAWorld() throws IOException {
        // Leaving first makes the next J press happen with no world, so no chat line may appear.
        game.play("leave");
        String printed = game.play("press J");
        // The fresh config starts enabled, so this press turns shaders off and writes the file at
        // once.
        assertFalse(Jalmenia.config().enabled);
        assertTrue(Files.readString(dir.resolve("config/jalmenia.json")).contains("\"enabled\": false"));
        assertFalse(printed.contains("[Chat]"), printed);

        // The second press turns them back on inside a world, so it is announced.
        assertTrue(game.play("join overworld", "press J").contains("[Chat] Jalmenia: on"));
        assertTrue(Jalmenia.config().enabled);
    }
}
