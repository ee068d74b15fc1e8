// Stand-in for the game's Component: literal or translated text; translations come from each mod's
// assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Translations load once, at the first translatable getString, and then stay for the run, unlike
 * the game's language, which reloads with resources; where two mods give one key, the one read
 * later wins.
 */
public final class Component {

    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(final String text, final boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(final String text) {
        return new Component(text, false);
    }

    public static Component translatable(final String key) {
        return new Component(key, true);
    }

    /**
     * @return the text, or for a translatable one its English text, else its key
     */
    public String getString() {
        return this.translatable ? language().getOrDefault(this.text, this.text) : this.text;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                mod.findPath("assets").ifPresent(assets -> {
                    try (Stream<Path> namespaces = Files.list(assets)) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).toList()) {
                            if (Files.isRegularFile(file)) {
                                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                        .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                            }
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }
        return language;
    }
}
