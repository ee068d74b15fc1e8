// Stand-in for the game's client, Minecraft: screens, the player and world, resource reloads and ticks.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {

    private static Minecraft instance;

    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final PackRepository resourcePackRepository;
    private final ShaderManager shaderManager;
    private final List<CompletableFuture<Void>> reloads = new ArrayList<>();

    public Minecraft(final PackRepository resourcePackRepository) {
        this.resourcePackRepository = resourcePackRepository;
        this.shaderManager = new ShaderManager(resourcePackRepository);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Shows the screen in the game's default window size, or closes the open one for null.
     */
    public void setScreenAndShow(final Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Screens always get a fixed 854 by 480 here; the game passes the window's GUI-scaled
            // size.
            screen.init(this, 854, 480);
        }
    }

    public RenderTarget getMainRenderTarget() {
        return this.mainRenderTarget;
    }

    public ShaderManager getShaderManager() {
        return this.shaderManager;
    }

    /**
     * Gathers the packs now; the game finishes loading them in the background, which here ends on
     * the next tick.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        this.resourcePackRepository.reload();
        System.out.println("[Reload] resource packs: "
                + this.resourcePackRepository.getSelectedPacks().stream().map(Pack::getId).toList());
        // The future completes at the next tick here, not when loading ends, as it does in the
        // game.
        CompletableFuture<Void> reload = new CompletableFuture<>();
        this.reloads.add(reload);
        return reload;
    }

    public void tick() {
        List<CompletableFuture<Void>> finished = List.copyOf(this.reloads);
        this.reloads.clear();
        finished.forEach(reload -> reload.complete(null));
        // In real play this event is fired by Fabric API, not by the game.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
