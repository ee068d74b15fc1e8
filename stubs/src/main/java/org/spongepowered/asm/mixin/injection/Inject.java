// Stand-in for Mixin's @Inject: calls the handler at the given points of the target method.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();

    At[] at();
}
