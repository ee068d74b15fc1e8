/*
 * Walks one fresh game through every control of the shader pack screen, checking what each click
 * prints and what the config file holds afterwards.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {

    @Test
    void theScreenShowsTheDeviceAndChangesEachSetting(@TempDir final Path dir) throws IOException {
        Game game = new Game(dir);
        Path config = dir.resolve("config/jalmenia.json");
        // On a first start the bundled pack is already selected, and the screen shows the backend
        // and adapter name reported by the device.
        assertTrue(game.play("press K").contains("  Backend: OpenGL\n  Device: Stand-in GPU\n  [Shader pack: Jalmenia Default]"));

        Game.pack(dir.resolve("shaderpacks/alpha"), "{\"chains\": [\"alpha:grade\"]}");
        // Refresh rescans the folder so alpha is listed. The Shader pack button then cycles from
        // the bundled pack to None and on to alpha.
        game.play("click Refresh");
        assertTrue(game.play("click Shader pack").contains("[Shader pack: None]"));
        assertTrue(game.play("click Shader pack").contains("[Shader pack: alpha]"));

        // Shaders and Quality both save the config as soon as they are clicked. Quality goes from
        // high to low because next() wraps.
        assertTrue(game.play("click Shaders").contains("[Shaders: off]"));
        assertTrue(Files.readString(config).contains("\"enabled\": false"));
        assertTrue(game.play("click Quality").contains("[Quality: Low]"));
        assertTrue(Files.readString(config).contains("\"profile\": \"low\""));

        // Apply saves the selection and starts a reload whose only resource pack is alpha.
        assertTrue(game.play("click Apply").contains("[Reload] resource packs: [jalmenia/alpha]"));
        assertTrue(Files.readString(config).contains("\"selectedPack\": \"alpha\""));
        assertTrue(game.play("click Open folder").contains("[Open] " + dir.toAbsolutePath().resolve("shaderpacks")));

        // With the file deleted, only Done can write it back, so this shows that closing the
        // screen saves the config as well as closing it.
        Files.delete(config);
        assertTrue(game.play("click Done").contains("[Screen] none"));
        assertNull(game.client.screen);
        assertTrue(Files.readString(config).contains("\"selectedPack\": \"alpha\""));
    }
}
