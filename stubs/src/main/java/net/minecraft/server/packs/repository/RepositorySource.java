// Stand-in for the game's RepositorySource: offers packs to a pack repository when it reloads.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {

    void loadPacks(Consumer<Pack> consumer);
}
