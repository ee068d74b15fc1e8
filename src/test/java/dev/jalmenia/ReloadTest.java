/*
 * Drives PackReloader against the client, whose reloads print one [Reload] line when they start
 * and finish on the next tick.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.jalmenia.pack.PackReloader;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
    }

    @Test
    void aReloadOffersTheSelectedPackButAVulkanPackOnlyOnVulkan() throws IOException {
        // The pack requires Vulkan, but the game was started on OpenGL, so the first reload offers
        // no resource pack.
        Game.pack(dir.resolve("shaderpacks/vk"), "{\"requires_vulkan\": true, \"chains\": [\"vk:grade\"]}");
        Jalmenia.repository().select("vk");
        PackReloader.request(game.client);
        assertTrue(game.play("tick").contains("[Reload] resource packs: []"));

        // Installing a device whose backend is Vulkan makes the same request offer the pack.
        RenderSystem.initRenderer(new GpuDevice(new GpuDevice.DeviceInfo("GPU", "Vulkan", true)));
        PackReloader.request(game.client);
        assertTrue(game.play("tick").contains("[Reload] resource packs: [jalmenia/vk]"));
    }

    @Test
    void aRequestDuringAReloadIsQueuedOnceAndStartedFromATick() {
        // A tick first finishes any reload the other test left running, so the next request starts
        // straight away.
        game.play("tick");
        for (int i = 0; i < 3; i++) {
            PackReloader.request(game.client);
        }
        // Worked count: the first of three requests starts a reload at once, and the tick finishes
        // it and starts one queued reload for the other two. A further tick starts nothing, so
        // three requests cost two reloads.
        assertEquals(1, reloads(game.play()));
        assertEquals(1, reloads(game.play("tick")));
        assertEquals(0, reloads(game.play("tick")));
    }

    private static long reloads(final String printed) {
        // Each reload that starts prints exactly one line beginning with [Reload], so this counts
        // reloads started.
        return printed.lines().filter(line -> line.startsWith("[Reload]")).count();
    }
}
