// Stand-in for Mixin's @Shadow: a member of the target class that the mixin uses.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
