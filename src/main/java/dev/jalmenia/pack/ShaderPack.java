package dev.jalmenia.pack;

import com.google.gson.Gson;

import dev.jalmenia.Jalmenia;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * A discovered shader pack, either a folder or a {@code .zip}, shaped exactly
 * like a resource pack.
 *
 * <p>The manifest is read once at discovery and the selected profile is passed
 * in at render time.</p>
 */
public final class ShaderPack {

    /**
     * Name of the manifest file inside a pack.
     */
    public static final String MANIFEST_NAME = "jalmenia.json";

    private static final Gson GSON = new Gson();

    private final String id;
    private final Path path;
    private final boolean archive;
    private final ShaderPackManifest manifest;

    private ShaderPack(final String id, final Path path, final boolean archive,
                       final ShaderPackManifest manifest) {
        this.id = id;
        this.path = path;
        this.archive = archive;
        this.manifest = manifest;
    }

    /**
     * Reads a pack from disk.
     *
     * @param path folder or zip to read
     * @return the pack, or empty if it is not a valid Jalmenia shader pack
     */
    public static Optional<ShaderPack> read(final Path path) {
        // Anything not a regular file, including a folder, is read as a folder pack.
        boolean archive = Files.isRegularFile(path);
        // The file or folder name is the pack id, including any .zip extension, and is what the
        // config stores.
        String id = path.getFileName().toString();

        try {
            // A null manifest means a missing manifest file, a non-zip file, or a JSON null; all
            // are skipped silently.
            ShaderPackManifest manifest = archive ? readFromArchive(path) : readFromFolder(path);
            if (manifest == null) {
                return Optional.empty();
            }
            normalise(manifest);
            // A pack whose only profile chains are under scenes other than world is rejected, as
            // world is what every scene falls back to.
            if (!declaresAnyChain(manifest)) {
                Jalmenia.LOGGER.warn("Shader pack '{}' declares neither 'profiles' nor 'chains', ignoring it", id);
                return Optional.empty();
            }
            return Optional.of(new ShaderPack(id, path, archive, manifest));
        } catch (Exception e) {
            Jalmenia.LOGGER.warn("Could not read shader pack '{}'", id, e);
            return Optional.empty();
        }
    }

    /**
     * A manifest may hold explicit nulls for its lists. Repaired here, once,
     * rather than guarded at every read.
     */
    private static void normalise(final ShaderPackManifest manifest) {
        if (manifest.chains == null) {
            manifest.chains = List.of();
        }
        if (manifest.profiles == null) {
            manifest.profiles = Map.of();
        }
        for (ProfileChains profile : manifest.profiles.values()) {
            // Null profile entries are kept in the map; every reader below checks for them.
            if (profile == null) {
                continue;
            }
            if (profile.world == null) {
                profile.world = List.of();
            }
            if (profile.underwater == null) {
                profile.underwater = List.of();
            }
            if (profile.nether == null) {
                profile.nether = List.of();
            }
            if (profile.end == null) {
                profile.end = List.of();
            }
        }
    }

    private static boolean declaresAnyChain(final ShaderPackManifest manifest) {
        if (!manifest.chains.isEmpty()) {
            return true;
        }
        for (ProfileChains profile : manifest.profiles.values()) {
            if (profile != null && !profile.world.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static ShaderPackManifest readFromFolder(final Path folder) throws Exception {
        Path manifest = folder.resolve(MANIFEST_NAME);
        if (!Files.isRegularFile(manifest)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(manifest, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, ShaderPackManifest.class);
        }
    }

    private static ShaderPackManifest readFromArchive(final Path file) throws Exception {
        // A regular file without a .zip extension is ignored rather than opened.
        if (!file.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".zip")) {
            // Only zip archives are supported.
            return null;
        }
        try (ZipFile zip = new ZipFile(file.toFile())) {
            // The manifest must sit at the archive root; one nested in a folder is not found.
            ZipEntry entry = zip.getEntry(MANIFEST_NAME);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry);
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, ShaderPackManifest.class);
            }
        }
    }

    public String id() {
        return this.id;
    }

    public Path path() {
        return this.path;
    }

    public ShaderPackManifest manifest() {
        return this.manifest;
    }

    public String displayName() {
        return this.manifest.displayName(this.id);
    }

    /**
     * Whether this pack defines a chain for the given profile.
     */
    public boolean hasProfile(final QualityProfile profile) {
        // A profile with only scene chains but no world chain does not count.
        ProfileChains chains = this.manifest.profiles.get(profile.id());
        return chains != null && chains.world != null && !chains.world.isEmpty();
    }

    /**
     * The profile this pack wants by default.
     */
    public QualityProfile defaultProfile() {
        return QualityProfile.byId(this.manifest.default_profile, QualityProfile.HIGH);
    }

    /**
     * Returns the chain for the given profile and scene, parsed into resource
     * identifiers.
     *
     * <p>A scene with no chain of its own borrows the profile's {@code world}
     * chain, so a pack only has to write the scenes it actually wants to differ.
     * If the profile is missing entirely, the legacy top-level {@code chains}
     * apply, which keeps old single-chain packs working.</p>
     *
     * @param profile selected quality level
     * @param scene   the scene being captured
     * @return the chain, possibly empty
     */
    public List<Identifier> chainIds(final QualityProfile profile, final SceneKind scene) {
        ProfileChains chains = this.manifest.profiles.get(profile.id());
        if (chains != null) {
            // Surface has no chain of its own, so it always falls through to world.
            List<String> preferred = switch (scene) {
                case UNDERWATER -> chains.underwater;
                case NETHER -> chains.nether;
                case END -> chains.end;
                case SURFACE -> List.of();
            };
            // An empty scene list is treated as unset and borrows world.
            if (preferred != null && !preferred.isEmpty()) {
                return parse(preferred);
            }
            if (chains.world != null && !chains.world.isEmpty()) {
                return parse(chains.world);
            }
        }
        // Also reached when the profile exists but has no world chain, so the legacy list backs up
        // partial profiles as well.
        return parse(this.manifest.chains);
    }

    /**
     * Invalid ids are logged and skipped, so the result may be shorter than the declared list.
     */
    private List<Identifier> parse(final List<String> raws) {
        List<Identifier> ids = new ArrayList<>(raws.size());
        for (String raw : raws) {
            Identifier id = Identifier.tryParse(raw);
            if (id == null) {
                Jalmenia.LOGGER.warn("Shader pack '{}' declares an invalid chain id '{}'", this.id, raw);
                continue;
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * Wraps this pack as a {@link Pack} so it can be registered with the
     * resource manager and have its chains loaded like anything else in
     * {@code assets/}.
     *
     * @return the resource pack, marked as selected-capable so its shaders and
     * post chains are reachable
     */
    public Pack asResourcePack() {
        PackLocationInfo location = new PackLocationInfo(
                "jalmenia/" + this.id,
                Component.literal(this.displayName()),
                PackSource.BUILT_IN,
                Optional.empty());

        // Archives and folders need different resource suppliers, matching how the manifest was
        // read.
        Pack.ResourcesSupplier supplier = this.archive
                ? new FilePackResources.FileResourcesSupplier(this.path)
                : new PathPackResources.PathResourcesSupplier(this.path);

        Pack.Metadata metadata = new Pack.Metadata(
                Component.literal(this.manifest.descriptionOrDefault()),
                PackCompatibility.COMPATIBLE,
                FeatureFlagSet.of(),
                List.of());

        // Placed at the top so its assets take precedence over packs below it.
        PackSelectionConfig selection = new PackSelectionConfig(true, Pack.Position.TOP, true);

        return new Pack(location, supplier, metadata, selection);
    }
}
