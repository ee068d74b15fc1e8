/*
 * Holds, in one shared instance, the post-processing chain ids for the selected pack, quality
 * profile and scene, plus a cache key and a failure flag. runAfterLevel resolves the selected pack
 * through the repository and rebuilds the chain list only when the key changes. It then fetches
 * each chain from the game's ShaderManager and processes the render target in list order. Any
 * missing chain or exception sets the failure flag, which stops all further runs until invalidate
 * is called.
 */
package dev.jalmenia.pipeline;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import dev.jalmenia.Jalmenia;
import dev.jalmenia.backend.GraphicsBackend;
import dev.jalmenia.pack.QualityProfile;
import dev.jalmenia.pack.SceneKind;
import dev.jalmenia.pack.ShaderPack;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;

/**
 * Runs the active shader pack's post-processing chains after the level has been drawn.
 */
public final class ShaderPipeline {

    /**
     * The only instance, reachable through get().
     */
    private static final ShaderPipeline INSTANCE = new ShaderPipeline();

    /** The main scene target, supplied externally to every chain. */
    private static final Set<Identifier> EXTERNAL_TARGETS = Set.of(PostChain.MAIN_TARGET_ID);

    private List<Identifier> chains = List.of();
    /**
     * A built key always contains "|", so "" never matches and the next run after a reset always
     * rebuilds.
     */
    private String loadedKey = "";
    /**
     * Set only by fail and cleared only by invalidate.
     */
    private boolean broken;

    private ShaderPipeline() {}

    public static ShaderPipeline get() {
        return INSTANCE;
    }

    /** Drops loaded chains and clears the failure flag; chains are rebuilt on the next run. */
    public void invalidate() {
        chains = List.of();
        loadedKey = "";
        broken = false;
    }

    public boolean isBroken() {
        return broken;
    }

    public boolean isActive() {
        // False before the first successful load, because chains starts empty.
        return !broken && !chains.isEmpty();
    }

    /**
     * Runs all chains of the selected pack in order. On the first failure the pipeline
     * disables itself until it is invalidated, and the error is logged.
     */
    public void runAfterLevel(RenderTarget target, GraphicsResourceAllocator allocator) {
        // Checked before the pack lookup, so a broken pipeline does no work at all.
        if (broken || !Jalmenia.config().enabled) {
            return;
        }
        ShaderPack pack = Jalmenia.repository().selected().orElse(null);
        // Resetting the key ensures that re-selecting a pack rebuilds its chains.
        if (pack == null) {
            chains = List.of();
            loadedKey = "";
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // The pack's default profile is passed as the fallback for the configured profile id.
        QualityProfile profile = QualityProfile.byId(Jalmenia.config().profile, pack.defaultProfile());
        SceneKind scene = resolveScene(minecraft);

        // Example: "Jalmenia Default|high|NETHER". The chain list is rebuilt only when the pack,
        // profile or scene changes, not every frame.
        String key = pack.id() + "|" + profile.id() + "|" + scene;
        if (!key.equals(loadedKey)) {
            chains = pack.chainIds(profile, scene);
            loadedKey = key;
            Jalmenia.LOGGER.info(
                    "Jalmenia: pack '{}', profile {}, {} -> {} chain(s) on the {} backend",
                    pack.displayName(),
                    profile.id(),
                    scene.name().toLowerCase(Locale.ROOT),
                    chains.size(),
                    GraphicsBackend.name());
        }
        // A combination with no chains is a quiet no-op, not a failure.
        if (chains.isEmpty()) {
            return;
        }

        ShaderManager shaderManager = minecraft.getShaderManager();
        for (Identifier chainId : chains) {
            // Looked up on every run, with the main target supplied externally.
            PostChain chain = shaderManager.getPostChain(chainId, EXTERNAL_TARGETS);
            // A null chain is treated as fatal for the whole pipeline, not just skipped.
            if (chain == null) {
                fail("Chain '" + chainId + "' from shader pack '" + pack.id()
                        + "' could not be loaded. Check that post_effect/" + chainId.getPath()
                        + ".json exists in the pack and that its shaders compile.");
                return;
            }
            try {
                chain.process(target, allocator);
            } catch (Exception e) {
                Jalmenia.LOGGER.error("Shader pack '{}' failed while running chain '{}'", pack.id(), chainId, e);
                fail("Chain '" + chainId + "' threw while rendering; see the log.");
                return;
            }
        }
    }

    private static SceneKind resolveScene(Minecraft minecraft) {
        Camera camera = minecraft.gameRenderer.mainCamera();
        // Checked before the dimension, so being underwater in the Nether yields UNDERWATER. Only
        // water counts; other fog types fall through.
        if (camera != null && camera.getFluidInCamera() == FogType.WATER) {
            return SceneKind.UNDERWATER;
        }
        ClientLevel level = minecraft.level;
        if (level != null) {
            if (level.dimension().equals(Level.NETHER)) {
                return SceneKind.NETHER;
            }
            if (level.dimension().equals(Level.END)) {
                return SceneKind.END;
            }
        }
        // Covers the overworld, any other dimension, and the case where no level is loaded.
        return SceneKind.SURFACE;
    }

    private void fail(String message) {
        broken = true;
        // Emptying chains makes isActive false. loadedKey is left as is, but invalidate resets it
        // before chains are rebuilt.
        chains = List.of();
        Jalmenia.LOGGER.error("Jalmenia disabled the active shader pack: {}", message);
    }
}
