// Stand-in for the game's Util: opening a path reports it instead of starting a file manager.
package net.minecraft.util;

import java.nio.file.Path;

public final class Util {

    private Util() {
    }

    public static OS getPlatform() {
        // Always LINUX, unlike the game.
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void openPath(final Path path) {
            System.out.println("[Open] " + path);
        }
    }
}
