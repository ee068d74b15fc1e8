// Stand-in for Mixin's CallbackInfo: handed to an @Inject handler.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
