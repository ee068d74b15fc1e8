package dev.jalmenia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * The mod started in a game folder as the stand-in launcher starts it, played by commands as a
 * player types them.
 */
final class Game {

    final Minecraft client;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    Game(final Path gameDir) {
        // Each Game replaces standard output, so an earlier Game's captured stream stops receiving
        // text.
        System.setOut(new PrintStream(this.printed, true, StandardCharsets.UTF_8));
        this.client = Main.start(gameDir, "OpenGL");
    }

    /**
     * Runs the commands and returns all that was printed since the last call.
     */
    String play(final String... commands) {
        for (String command : commands) {
            Main.run(this.client, command);
        }
        String text = this.printed.toString(StandardCharsets.UTF_8);
        // Reset so the next call returns only what later commands print.
        this.printed.reset();
        return text;
    }

    /**
     * Writes a folder pack with this manifest and an empty post effect for each chain id given.
     */
    static void pack(final Path folder, final String manifest, final String... chains) throws IOException {
        Files.createDirectories(folder);
        Files.writeString(folder.resolve("jalmenia.json"), manifest);
        for (String chain : chains) {
            // "s:world" gives assets/s/post_effect/world.json. An id without a colon fails here.
            String[] id = chain.split(":");
            Path file = folder.resolve("assets/" + id[0] + "/post_effect/" + id[1] + ".json");
            Files.createDirectories(file.getParent());
            // Every chain gets the same empty post effect, so a test can tell chains apart only by
            // id.
            Files.writeString(file, "{}");
        }
    }
}
