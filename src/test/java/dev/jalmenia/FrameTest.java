/*
 * Starts one game for the class with a folder pack whose high profile names a chain for each scene
 * and whose low profile names one for the world. It selects and applies that pack through the
 * shader pack screen, then checks which post chain each frame runs. Both tests share the game, so
 * each sets the scene it needs before it renders.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalmenia.pipeline.ShaderPipeline;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrameTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws IOException {
        game = new Game(dir);
        // Only four chain ids get a post effect file, so s:missing, which both profiles name for
        // the End, cannot load.
        Game.pack(dir.resolve("shaderpacks/scenes"), """
                {"profiles": {
                  "high": {"world": ["s:world"], "nether": ["s:nether"], "underwater": ["s:water"], "end": ["s:missing"]},
                  "low": {"world": ["s:low"], "end": ["s:missing"]}}}""", "s:world", "s:nether", "s:water", "s:low");
        // The test relies on one Shader pack click moving the selection from the bundled pack to
        // scenes before Apply.
        game.play("press K", "click Refresh", "click Shader pack", "click Apply", "click Done");
    }

    @Test
    void aFrameRunsTheChainsOfTheProfileAndScene() {
        assertTrue(game.play("join nether", "render").contains("[Render] post chain s:nether"));
        assertTrue(game.play("join overworld", "render").contains("[Render] post chain s:world"));
        assertTrue(game.play("water on", "render").contains("[Render] post chain s:water"));
        // Quality wraps from high to low. Water is still on, but low has no underwater list, so it
        // falls back to low's world chain s:low.
        assertTrue(game.play("press K", "click Quality", "click Done", "render").contains("[Render] post chain s:low"));
    }

    @Test
    void aChainThatCannotLoadStopsThePipelineUntilItIsInvalidated() {
        // Water goes off so the scene is the End. Both profiles give s:missing there, so the load
        // fails whichever profile the other test left.
        String printed = game.play("water off", "join end", "render");
        assertTrue(printed.contains("Chain 's:missing' from shader pack 'scenes' could not be loaded"), printed);
        // Once the pipeline is broken, no chain runs, even for a scene whose chains load.
        assertFalse(game.play("join overworld", "render").contains("[Render]"));
        assertTrue(ShaderPipeline.get().isBroken());

        ShaderPipeline.get().invalidate();
        // Only the prefix is matched, since the profile left in use depends on which test ran
        // first.
        assertTrue(game.play("render").contains("[Render] post chain s:"));
    }
}
