/*
 * Builds a centred column of widgets from the repository and config each time init runs. The pack
 * choice lives only in a local index, where 0 means none and i + 1 means packs[i]. Only apply
 * passes it to the repository, then saves the config, invalidates the pipeline and requests a
 * resource reload. The enabled and quality buttons instead change and save the config at once.
 * Refresh rescans the folder and rebuilds the widgets, which resets the index to the stored
 * selection.
 */
package dev.jalmenia.gui;

import dev.jalmenia.Jalmenia;
import dev.jalmenia.backend.GraphicsBackend;
import dev.jalmenia.pack.PackReloader;
import dev.jalmenia.pack.QualityProfile;
import dev.jalmenia.pack.ShaderPack;
import dev.jalmenia.pipeline.ShaderPipeline;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/**
 * The shader pack picker.
 *
 * <p>Shows the backend in use, lets the user cycle through discovered packs,
 * toggle shaders and the quality profile, and apply the selection, which
 * records it and asks for a resource reload.</p>
 */
public final class ShaderPackScreen extends Screen {

    private static final int ROW_HEIGHT = 24;
    private static final int WIDTH = 260;

    /**
     * Snapshot of the repository list taken in init; index addresses it offset by one because slot
     * 0 is the none entry.
     */
    private List<ShaderPack> packs = List.of();
    private int index;
    private Button packButton;
    private Button enabledButton;
    private Button profileButton;

    public ShaderPackScreen() {
        super(Component.translatable("jalmenia.screen.title"));
    }

    @Override
    protected void init() {
        this.packs = Jalmenia.repository().available();
        this.index = indexOfSelected();

        int left = (this.width - WIDTH) / 2;
        // The column starts 76 pixels above the vertical centre but never above y = 32: a height
        // of 480 gives 164, a height of 200 gives 32.
        int y = Math.max(32, this.height / 2 - 76);

        this.addRenderableWidget(new StringWidget(left, y, WIDTH, 20,
                Component.literal(this.title.getString() + " \u00b7 jalmenia"), this.font));
        y += ROW_HEIGHT;

        this.addRenderableWidget(new StringWidget(left, y, WIDTH, 20,
                Component.literal("Backend: " + GraphicsBackend.name()
                        + (GraphicsBackend.isVulkan() ? " (shaders compiled to SPIR-V)" : "")), this.font));
        y += 20;
        this.addRenderableWidget(new StringWidget(left, y, WIDTH, 20,
                Component.literal("Device: " + GraphicsBackend.deviceName()), this.font));
        // The extra 6 pixels set the info rows apart from the controls below.
        y += ROW_HEIGHT + 6;

        this.packButton = this.addRenderableWidget(Button.builder(packLabel(), b -> cyclePack())
                .bounds(left, y, WIDTH, 20).build());
        y += ROW_HEIGHT;

        this.enabledButton = this.addRenderableWidget(Button.builder(enabledLabel(), b -> toggleEnabled())
                .bounds(left, y, WIDTH, 20).build());
        y += ROW_HEIGHT;

        this.profileButton = this.addRenderableWidget(Button.builder(profileLabel(), b -> cycleProfile())
                .bounds(left, y, WIDTH, 20).build());
        y += ROW_HEIGHT;

        this.addRenderableWidget(Button.builder(Component.translatable("jalmenia.screen.apply"),
                b -> apply()).bounds(left, y, WIDTH, 20).build());
        y += ROW_HEIGHT;

        this.addRenderableWidget(Button.builder(Component.translatable("jalmenia.screen.folder"),
                b -> openFolder()).bounds(left, y, WIDTH / 2 - 2, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("jalmenia.screen.refresh"),
                b -> refresh()).bounds(left + WIDTH / 2 + 2, y, WIDTH / 2 - 2, 20).build());
        y += ROW_HEIGHT + 6;

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE,
                b -> onClose()).bounds(left, y, WIDTH, 20).build());
    }

    /**
     * Maps the saved pack id to a slot; an id matching no discovered pack falls back to slot 0, so
     * the button shows none.
     */
    private int indexOfSelected() {
        String selected = Jalmenia.config().selectedPack;
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).id().equals(selected)) {
                return i + 1; // index 0 is "None"
            }
        }
        return 0;
    }

    private Component packLabel() {
        String name = this.index == 0
                ? Component.translatable("jalmenia.screen.none").getString()
                : this.packs.get(this.index - 1).displayName();
        return Component.literal("Shader pack: " + name);
    }

    private Component enabledLabel() {
        return Component.literal("Shaders: "
                + (Jalmenia.config().enabled ? "on" : "off"));
    }

    /**
     * Cycles through packs.size() + 1 slots so none stays reachable: with 2 packs the index goes
     * 0, 1, 2, 0. With no packs it stays 0.
     */
    private void cyclePack() {
        if (this.packs.isEmpty()) {
            this.index = 0;
        } else {
            this.index = (this.index + 1) % (this.packs.size() + 1);
        }
        this.packButton.setMessage(packLabel());
    }

    private Component profileLabel() {
        return Component.literal("Quality: " + this.currentProfile().label());
    }

    /**
     * HIGH is passed to byId as the fallback profile.
     */
    private QualityProfile currentProfile() {
        return QualityProfile.byId(
                Jalmenia.config().profile, QualityProfile.HIGH);
    }

    private void cycleProfile() {
        // Advances from currentProfile() and stores the next id, saving and invalidating at once
        // rather than waiting for apply.
        Jalmenia.config().profile = this.currentProfile().next().id();
        Jalmenia.config().save();
        ShaderPipeline.get().invalidate();
        this.profileButton.setMessage(profileLabel());
    }

    private void toggleEnabled() {
        Jalmenia.config().enabled = !Jalmenia.config().enabled;
        Jalmenia.config().save();
        ShaderPipeline.get().invalidate();
        this.enabledButton.setMessage(enabledLabel());
    }

    private void apply() {
        // Slot 0 selects the empty id, which the config uses for no pack.
        Jalmenia.repository().select(
                this.index == 0 ? "" : this.packs.get(this.index - 1).id());
        Jalmenia.config().save();
        ShaderPipeline.get().invalidate();
        // Reload resources so the newly selected pack is picked up.
        if (this.minecraft != null) {
            // PackReloader starts the reload now or queues it while one is running, so repeated
            // applies do not stack reloads.
            PackReloader.request(this.minecraft);
        }
    }

    private void refresh() {
        Jalmenia.repository().refresh();
        // Rebuilding reruns init, which rereads the pack list and resets the index to the stored
        // selection, dropping any unapplied cycling.
        this.rebuildWidgets();
    }

    private void openFolder() {
        Util.getPlatform().openPath(Jalmenia.repository().directory());
    }

    @Override
    public void onClose() {
        // The config is saved again on close before the screen is cleared.
        Jalmenia.config().save();
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(null);
        }
    }
}
