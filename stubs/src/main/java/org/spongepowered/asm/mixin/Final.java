// Stand-in for Mixin's @Final: the shadowed field is final in the target class.
package org.spongepowered.asm.mixin;

public @interface Final {
}
