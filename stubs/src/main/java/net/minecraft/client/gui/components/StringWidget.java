// Stand-in for the game's StringWidget: a line of text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {

    /**
     * Position, size and font are dropped, unlike the game.
     */
    public StringWidget(final int x, final int y, final int width, final int height, final Component message,
                        final Font font) {
        super(message);
    }
}
