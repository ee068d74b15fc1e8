// Stand-in for the game's CommonComponents: texts that many screens share, in the game's English.
package net.minecraft.network.chat;

public final class CommonComponents {

    /**
     * Literal here; the game's is translatable.
     */
    public static final Component GUI_DONE = Component.literal("Done");

    private CommonComponents() {
    }
}
