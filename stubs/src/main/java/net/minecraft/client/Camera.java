// Stand-in for the game's Camera: only what it is inside of.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {

    private FogType fluidInCamera = FogType.NONE;

    public FogType getFluidInCamera() {
        return this.fluidInCamera;
    }

    public void setFluidInCamera(final FogType fluidInCamera) {
        this.fluidInCamera = fluidInCamera;
    }
}
