// Stand-in for the game's PackRepository: asks its sources for packs on each reload and keeps them all.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.List;

public class PackRepository {

    private final List<RepositorySource> sources;
    private List<Pack> selected = List.of();

    public PackRepository(final RepositorySource... sources) {
        this.sources = List.of(sources);
    }

    public void reload() {
        List<Pack> packs = new ArrayList<>();
        for (RepositorySource source : this.sources) {
            source.loadPacks(packs::add);
        }
        // Every pack found is selected, unlike the game.
        this.selected = List.copyOf(packs);
    }

    public List<Pack> getSelectedPacks() {
        return this.selected;
    }
}
