// Stand-in for the game's InputConstants (Blaze3d): only the key type that the mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
