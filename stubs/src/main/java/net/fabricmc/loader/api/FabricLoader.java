// Stand-in for Fabric Loader: finds each fabric.mod.json on the classpath and creates its entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");
    private List<ModContainer> mods;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return this.gameDir;
    }

    /**
     * The launcher's part: the game folder it was given.
     */
    public void setGameDir(final Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath().normalize();
    }

    /**
     * Only fabric.mod.json files on the classpath count as mods here; Fabric Loader also lists
     * built-in ones such as minecraft and java.
     */
    public synchronized List<ModContainer> getAllMods() {
        if (this.mods == null) {
            this.mods = new ArrayList<>();
            try {
                for (URL manifest : Collections.list(
                        FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    this.mods.add(new ModContainer(manifest));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this.mods;
    }

    public Optional<ModContainer> getModContainer(final String id) {
        return this.getAllMods().stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    /**
     * Creates the classes that each mod names under this entrypoint key, in the order they appear.
     */
    public <T> List<T> getEntrypoints(final String key, final Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : this.getAllMods()) {
            for (String name : mod.entrypoints(key)) {
                try {
                    // Only plain class names work here; Fabric Loader also takes field and method
                    // references.
                    entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
