// Stand-in for the game's ShaderManager: a post chain loads when a kept pack holds its post_effect file.
package net.minecraft.client.renderer;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

public class ShaderManager {

    private final PackRepository packs;

    public ShaderManager(final PackRepository packs) {
        this.packs = packs;
    }

    /**
     * @return the chain, or null when no pack holds it
     */
    public PostChain getPostChain(final Identifier id, final Set<Identifier> externalTargets) {
        String file = "assets/" + id.getNamespace() + "/post_effect/" + id.getPath() + ".json";
        for (Pack pack : this.packs.getSelectedPacks()) {
            if (pack.hasResource(file)) {
                return new PostChain(id);
            }
        }
        return null;
    }
}
