// Stand-in for the game's RenderSystem (Blaze3d): holds the device that the launcher creates.
package com.mojang.blaze3d.systems;

public final class RenderSystem {

    private static GpuDevice device;

    private RenderSystem() {
    }

    public static void initRenderer(final GpuDevice gpuDevice) {
        device = gpuDevice;
    }

    /**
     * @return the device, or null before the renderer is set up
     */
    public static GpuDevice tryGetDevice() {
        return device;
    }
}
