// Stand-in for the game's GpuDevice (Blaze3d): no rendering, only the facts the device reports.
package com.mojang.blaze3d.systems;

public final class GpuDevice {

    private final DeviceInfo deviceInfo;

    public GpuDevice(final DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * The adapter's name, the backend that drives it, and whether its depth range is [0, 1].
     */
    public record DeviceInfo(String name, String backendName, boolean isZZeroToOne) {
    }
}
