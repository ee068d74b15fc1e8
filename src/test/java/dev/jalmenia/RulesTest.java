/*
 * Tests the mod's rules directly on a temporary folder, without a game: config defaults, how a
 * folder or zip becomes a pack, how a profile and scene pick chain ids, quality order, and the
 * repository's scan and extraction of the bundled pack. The TempDir field is per instance, so each
 * test gets its own empty folder.
 */
package dev.jalmenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalmenia.config.JalmeniaConfig;
import dev.jalmenia.pack.QualityProfile;
import dev.jalmenia.pack.SceneKind;
import dev.jalmenia.pack.ShaderPack;
import dev.jalmenia.pack.ShaderPackRepository;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the jobs rest on, without starting the game.
 */
class RulesTest {

    @TempDir
    Path dir;

    @Test
    void theConfigFallsBackToItsDefaults() throws IOException {
        Path file = this.dir.resolve("jalmenia.json");
        // A missing file gives every default: enabled, no pack selected, the high profile, and not
        // initialised.
        JalmeniaConfig missing = JalmeniaConfig.load(file);
        assertTrue(missing.enabled && missing.selectedPack.isEmpty() && missing.profile.equals("high") && !missing.initialised);

        // A null pack and a blank profile are replaced by defaults, while the explicit false for
        // enabled is kept.
        Files.writeString(file, "{\"selectedPack\": null, \"profile\": \" \", \"enabled\": false}");
        JalmeniaConfig nulls = JalmeniaConfig.load(file);
        assertTrue(!nulls.enabled && nulls.selectedPack.isEmpty() && nulls.profile.equals("high"));

        // Truncated JSON and a bare null both load as the full defaults instead of throwing.
        Files.writeString(file, "{\"enabled\": fal");
        assertTrue(JalmeniaConfig.load(file).enabled);
        Files.writeString(file, "null");
        assertEquals("high", JalmeniaConfig.load(file).profile);
    }

    @Test
    void aPackIsAFolderOrZipWithAManifestThatDeclaresAChain() throws IOException {
        // The invalid id Not Valid! is dropped, and the valid ids keep their order. This flat
        // chains list then serves the high profile on the surface.
        Game.pack(this.dir.resolve("folder"), "{\"name\": \"Folder\", \"chains\": [\"a:one\", \"Not Valid!\", \"a:two\"]}");
        ShaderPack folder = ShaderPack.read(this.dir.resolve("folder")).orElseThrow();
        assertEquals("Folder", folder.displayName());
        assertEquals(List.of(Identifier.tryParse("a:one"), Identifier.tryParse("a:two")),
                folder.chainIds(QualityProfile.HIGH, SceneKind.SURFACE));

        // A zip holding just a manifest at its root is also a pack, and its id is the whole file
        // name, extension included.
        Path zip = this.dir.resolve("packed.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("jalmenia.json"));
            out.write("{\"chains\": [\"a:one\"]}".getBytes());
        }
        assertEquals("packed.zip", ShaderPack.read(zip).orElseThrow().id());

        // Three rejects: a folder with no manifest, a plain text file holding manifest text, and a
        // pack whose only chains are for the Nether, with neither a world list nor a flat chains
        // list.
        Files.createDirectories(this.dir.resolve("empty"));
        Files.writeString(this.dir.resolve("notes.txt"), "{\"chains\": [\"a:one\"]}");
        Game.pack(this.dir.resolve("no_world"), "{\"profiles\": {\"high\": {\"nether\": [\"a:one\"]}}}");
        for (String rejected : List.of("empty", "notes.txt", "no_world")) {
            assertFalse(ShaderPack.read(this.dir.resolve(rejected)).isPresent(), rejected);
        }
    }

    @Test
    void aSceneFallsBackToWorldThenToTheLegacyChains() throws IOException {
        // High has world and nether lists, medium has only end, and the flat chains list covers
        // every other case.
        Game.pack(this.dir.resolve("p"), """
                {"profiles": {"high": {"world": ["a:world"], "nether": ["a:nether"]}, "medium": {"end": ["a:end"]}},
                 "chains": ["a:legacy"]}""");
        ShaderPack pack = ShaderPack.read(this.dir.resolve("p")).orElseThrow();
        assertEquals("a:nether", pack.chainIds(QualityProfile.HIGH, SceneKind.NETHER).get(0).toString());
        // High has no underwater list, so it falls back to high's world chain.
        assertEquals("a:world", pack.chainIds(QualityProfile.HIGH, SceneKind.UNDERWATER).get(0).toString());
        assertEquals("a:end", pack.chainIds(QualityProfile.MEDIUM, SceneKind.END).get(0).toString());
        // Medium has no world list, so its surface falls through to the flat chains list.
        assertEquals("a:legacy", pack.chainIds(QualityProfile.MEDIUM, SceneKind.SURFACE).get(0).toString());
        // Low has no entry under profiles, so even the Nether uses the flat chains list.
        assertEquals("a:legacy", pack.chainIds(QualityProfile.LOW, SceneKind.NETHER).get(0).toString());
    }

    @Test
    void qualityProfilesWrapAndFallBack() {
        // byId matches the lower-case id, and an unknown id or null returns the fallback. next()
        // wraps HIGH, the last constant, back to LOW.
        assertEquals(QualityProfile.MEDIUM, QualityProfile.byId("medium", QualityProfile.HIGH));
        assertEquals(QualityProfile.LOW, QualityProfile.byId("ultra", QualityProfile.LOW));
        assertEquals(QualityProfile.LOW, QualityProfile.byId(null, QualityProfile.LOW));
        assertEquals(QualityProfile.LOW, QualityProfile.HIGH.next());
        assertEquals(QualityProfile.HIGH, QualityProfile.MEDIUM.next());
    }

    @Test
    void theScanSortsPacksByNameIgnoringCase() throws IOException {
        // Mixed case makes the check meaningful: a case-sensitive sort would put Beta before
        // alpha.
        Game.pack(this.dir.resolve("Beta"), "{\"chains\": [\"a:one\"]}");
        Game.pack(this.dir.resolve("alpha"), "{\"chains\": [\"a:one\"]}");
        ShaderPackRepository repository = new ShaderPackRepository(this.dir);
        repository.refresh();
        assertEquals(List.of("alpha", "Beta"), repository.available().stream().map(ShaderPack::id).toList());
    }

    @Test
    void theBundledPackIsExtractedAgainOnlyWhenItsStampDiffers() throws IOException {
        // Extraction writes the bundled pack into Jalmenia Default along with a stamp file holding
        // the version.
        ShaderPackRepository repository = new ShaderPackRepository(this.dir);
        repository.extractBundledPack();
        Path manifest = this.dir.resolve("Jalmenia Default/jalmenia.json");
        Path stamp = this.dir.resolve("Jalmenia Default/.jalmenia-version");
        String version = Files.readString(stamp);

        // Extracting again with the stamp unchanged must leave the user's edit in place.
        Files.writeString(manifest, "edited");
        repository.extractBundledPack();
        assertEquals("edited", Files.readString(manifest));

        // A different stamp makes the next extraction rewrite the manifest and restore the stamp
        // to the current version.
        Files.writeString(stamp, "0.0.0-old");
        repository.extractBundledPack();
        assertTrue(Files.readString(manifest).contains("\"profiles\""));
        assertEquals(version, Files.readString(stamp));
    }
}
