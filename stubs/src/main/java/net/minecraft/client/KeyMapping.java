// Stand-in for the game's KeyMapping: a press of a key counts one click on each mapping bound to it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    /**
     * Name and category are dropped here.
     */
    public KeyMapping(final String name, final InputConstants.Type type, final int keyCode, final Category category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /**
     * The game's part when a key goes down.
     */
    public static void click(final int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public enum Category {
        MISC
    }
}
