// Stand-in for Mixin's @ModifyArg: the handler replaces an argument of the call it points at.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyArg {
    String[] method();

    At at();
}
