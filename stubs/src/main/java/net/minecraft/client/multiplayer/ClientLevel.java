// Stand-in for the game's ClientLevel: the world the client is in.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(final Identifier dimension) {
        super(dimension);
    }
}
