// Stand-in for the game's GameRenderer: its camera and resource pool; it draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.resource.CrossFrameResourcePool;

import net.minecraft.client.Camera;

public class GameRenderer {

    /**
     * Private in the game, where GameRendererMixin reads it; public here for the stand-in launcher.
     */
    public final CrossFrameResourcePool resourcePool = new CrossFrameResourcePool();
    private final Camera mainCamera = new Camera();

    public Camera mainCamera() {
        return this.mainCamera;
    }
}
