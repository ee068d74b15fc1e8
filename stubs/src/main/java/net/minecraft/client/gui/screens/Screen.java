// Stand-in for the game's Screen: holds its widgets; nothing is drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * The outer init stores the client, font and size, then empties the widget list and runs the inner
 * init to fill it again.
 */
public abstract class Screen {

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(final Component title) {
        this.title = title;
    }

    /**
     * The client's part when it shows this screen.
     */
    public final void init(final Minecraft minecraft, final int width, final int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        this.children.clear();
        this.init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(final T widget) {
        this.children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return this.children;
    }

    public Component getTitle() {
        return this.title;
    }

    public void onClose() {
        this.minecraft.setScreenAndShow(null);
    }
}
