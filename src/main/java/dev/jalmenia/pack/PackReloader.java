package dev.jalmenia.pack;

import dev.jalmenia.Jalmenia;
import dev.jalmenia.pipeline.ShaderPipeline;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

/**
 * Reloads resources after a shader pack change, never running more than one
 * reload at a time.
 *
 * <p>A request made while a reload is still running is recorded and started
 * from the tick once the running one has finished.</p>
 */
public final class PackReloader {

    /**
     * Future of the latest reload; null until the first reload starts.
     */
    private static CompletableFuture<Void> pending;
    private static boolean queued;

    private PackReloader() {
    }

    /**
     * Starts a reload now, or queues one if a reload is already running.
     *
     * @param minecraft the client
     */
    public static void request(final Minecraft minecraft) {
        // Only one running reload is tracked; many requests during it collapse into a single
        // queued one.
        if (pending != null && !pending.isDone()) {
            // One is already running, ask again once it finishes rather than
            // stacking reloads.
            queued = true;
            return;
        }
        start(minecraft);
    }

    /**
     * Called from the client tick. Starts a queued reload once the previous
     * one has completed.
     *
     * @param minecraft the client
     */
    public static void tick(final Minecraft minecraft) {
        // Reached every tick; does nothing unless a request was queued.
        if (queued && (pending == null || pending.isDone())) {
            start(minecraft);
        }
    }

    private static void start(final Minecraft minecraft) {
        // Cleared before starting so a request made during this reload queues again.
        queued = false;
        // handle runs for success and failure alike, so the pipeline is always invalidated after a
        // reload attempt.
        pending = minecraft.reloadResourcePacks().handle((unused, error) -> {
            if (error != null) {
                Jalmenia.LOGGER.error("Resource reload failed while applying a shader pack change", error);
            }
            // Rebuild the pipeline against the reloaded resources.
            ShaderPipeline.get().invalidate();
            return null;
        });
    }
}
