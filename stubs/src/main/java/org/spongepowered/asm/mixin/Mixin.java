// Stand-in for Mixin's @Mixin: names the game class a mixin is woven into; the stand-in game weaves nothing.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
