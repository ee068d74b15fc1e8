// Stand-in for the game's FeatureFlagSet: the experimental features a pack asks for; none here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet of() {
        return new FeatureFlagSet();
    }
}
