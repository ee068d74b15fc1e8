// Stand-in for Fabric API's KeyMappingHelper: the mapping already takes clicks once it is made.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(final KeyMapping keyMapping) {
        // Registers nothing, unlike Fabric API.
        return keyMapping;
    }
}
