// Stand-in for the game's AbstractWidget: a widget's text; nothing is laid out or drawn.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    private Component message;

    protected AbstractWidget(final Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    public void setMessage(final Component message) {
        this.message = message;
    }
}
