package dev.jalmenia.backend;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

/**
 * Reads back which graphics backend is actually rendering.
 */
public final class GraphicsBackend {

    private GraphicsBackend() {
    }

    /**
     * The backend reported by the live GPU device.
     *
     * @return the backend name, or {@code "unavailable"} without a device
     */
    public static String name() {
        GpuDevice device = RenderSystem.tryGetDevice();
        return device == null ? "unavailable" : device.getDeviceInfo().backendName();
    }

    /**
     * Whether the current backend is Vulkan.
     *
     * @return {@code true} on Vulkan
     */
    public static boolean isVulkan() {
        // Case-insensitive substring match, so any backend name containing "vulkan" counts.
        return name().toLowerCase(Locale.ROOT).contains("vulkan");
    }

    /**
     * Human readable name of the GPU itself.
     *
     * @return the adapter name, or {@code "unavailable"} without a device
     */
    public static String deviceName() {
        GpuDevice device = RenderSystem.tryGetDevice();
        return device == null ? "unavailable" : device.getDeviceInfo().name();
    }

    /**
     * Whether projection matrices use the {@code [0, 1]} depth range.
     *
     * @return {@code true} for the {@code [0, 1]} depth range, {@code false}
     * when no device is available
     */
    public static boolean zZeroToOne() {
        // With no device this reports false, meaning callers get the non-[0, 1] depth range by
        // default.
        GpuDevice device = RenderSystem.tryGetDevice();
        return device != null && device.getDeviceInfo().isZZeroToOne();
    }
}
