// Stand-in for the game's Level: a world of one dimension, and the keys of the game's dimensions.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;

public class Level {

    public static final Identifier OVERWORLD = Identifier.tryParse("overworld");
    public static final Identifier NETHER = Identifier.tryParse("the_nether");
    public static final Identifier END = Identifier.tryParse("the_end");

    private final Identifier dimension;

    public Level(final Identifier dimension) {
        this.dimension = dimension;
    }

    public Identifier dimension() {
        return this.dimension;
    }
}
