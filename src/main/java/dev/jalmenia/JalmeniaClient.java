/*
 * Bootstraps the shared config and pack repository, then registers the open-screen and toggle keys
 * and a tick handler. Each client tick first lets PackReloader start a queued reload, then handles
 * every buffered key press.
 */
package dev.jalmenia;

import com.mojang.blaze3d.platform.InputConstants;

import dev.jalmenia.gui.ShaderPackScreen;
import dev.jalmenia.pack.PackReloader;
import dev.jalmenia.pipeline.ShaderPipeline;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry point.
 *
 * <p>Registers the two keybindings:</p>
 * <ul>
 *   <li><b>K</b> opens the shader pack screen;</li>
 *   <li><b>J</b> toggles shaders on and off in a single keypress.</li>
 * </ul>
 */
public final class JalmeniaClient implements ClientModInitializer {

    /**
     * Both are assigned in onInitializeClient before the tick handler is registered, so onTick
     * never sees them null.
     */
    private static KeyMapping openScreen;
    private static KeyMapping toggleShaders;

    @Override
    public void onInitializeClient() {
        // Bootstrapping here loads the config and scans the pack folder at startup rather than on
        // first use by a screen or key press.
        Jalmenia.bootstrap();

        openScreen = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.jalmenia.open_screen",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_K,
                KeyMapping.Category.MISC));

        toggleShaders = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.jalmenia.toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_J,
                KeyMapping.Category.MISC));

        ClientTickEvents.END_CLIENT_TICK.register(JalmeniaClient::onTick);

        Jalmenia.LOGGER.info("Jalmenia loaded for Minecraft 26.2");
    }

    private static void onTick(final Minecraft client) {
        // Start any reload that was queued while another one was running.
        PackReloader.tick(client);

        // consumeClick yields true once per buffered press, so the loop drains every press made
        // since the last tick.
        while (openScreen.consumeClick()) {
            client.setScreenAndShow(new ShaderPackScreen());
        }

        while (toggleShaders.consumeClick()) {
            // Each press flips the flag, saves the file and invalidates the pipeline, so two
            // presses in one tick cancel out but still write twice.
            boolean enabled = !Jalmenia.config().enabled;
            Jalmenia.config().enabled = enabled;
            Jalmenia.config().save();
            ShaderPipeline.get().invalidate();
            // The chat feedback is sent only when a player is present.
            if (client.player != null) {
                client.player.sendSystemMessage(
                        Component.literal("Jalmenia: " + (enabled ? "on" : "off")));
            }
        }
    }
}
