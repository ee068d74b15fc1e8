// Stand-in for the game's Button: pressing it runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Bounds are ignored here, unlike in the game, where the builder sets the button's position and
 * size.
 */
public class Button extends AbstractWidget {

    private final OnPress onPress;

    protected Button(final Component message, final OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder builder(final Component message, final OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public void onPress() {
        this.onPress.onPress(this);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {

        private final Button button;

        private Builder(final Button button) {
            this.button = button;
        }

        public Builder bounds(final int x, final int y, final int width, final int height) {
            return this;
        }

        public Button build() {
            return this.button;
        }
    }
}
