package dev.jalmenia.pack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@code jalmenia.json} manifest at the root of a shader pack.
 */
public final class ShaderPackManifest {

    /**
     * Display name shown in the shader pack screen.
     */
    public String name;

    /**
     * Author credit.
     */
    public String author;

    /**
     * Short description of the pack.
     */
    public String description;

    /**
     * Ordered post-processing chain, as resource identifiers.
     *
     * <p>Legacy single-chain form, kept so packs written before quality
     * profiles existed keep loading. New packs should use {@link #profiles}.</p>
     */
    public List<String> chains = new ArrayList<>();

    /**
     * Chains keyed by quality profile id, so each level can carry its own
     * post list.
     */
    public Map<String, ProfileChains> profiles = new LinkedHashMap<>();

    /**
     * Which profile this pack prefers by default.
     */
    public String default_profile = "high";

    /**
     * Whether this pack requires Vulkan.
     */
    public boolean requires_vulkan = false;

    public String displayName(final String fallback) {
        // A blank name counts as missing, so the screen never shows an empty label.
        return this.name == null || this.name.isBlank() ? fallback : this.name;
    }

    public String descriptionOrDefault() {
        return this.description == null || this.description.isBlank() ? "No description" : this.description;
    }

    public String authorOrDefault() {
        return this.author == null || this.author.isBlank() ? "Unknown" : this.author;
    }
}
