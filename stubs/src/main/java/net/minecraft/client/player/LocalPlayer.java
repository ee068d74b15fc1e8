// Stand-in for the game's LocalPlayer: system messages are printed as chat lines.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {

    public void sendSystemMessage(final Component message) {
        System.out.println("[Chat] " + message.getString());
    }
}
