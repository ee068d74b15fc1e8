// Stand-in for the game's launcher: starts the stand-in client with the mod, then carries out one
// command a line from standard input, as a player would at the keyboard, and prints what changes.
package net.minecraft.client.main;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.jalmenia.pack.ShaderPackSource;
import dev.jalmenia.pipeline.ShaderPipeline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;

public final class Main {

    static {
        // The mod's log goes to the console in order with the rest of what the player sees.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
    }

    /**
     * Starts as the no-screen text, so nothing prints until a screen first opens.
     */
    private static String shownScreen = describe(null);

    private Main() {
    }

    public static void main(final String[] args) throws IOException {
        Minecraft client = start(Path.of(option(args, "--gameDir", ".")), option(args, "--backend", "OpenGL"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
            run(client, line);
        }
    }

    private static String option(final String[] args, final String name, final String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return fallback;
    }

    /**
     * The host's part of a start: the game folder, the GPU device, the client with its pack
     * repository, the client entrypoints of fabric.mod.json, then the first resource load.
     */
    public static Minecraft start(final Path gameDir, final String backend) {
        FabricLoader.getInstance().setGameDir(gameDir);
        RenderSystem.initRenderer(new GpuDevice(new GpuDevice.DeviceInfo(
                "Stand-in GPU", backend, backend.equalsIgnoreCase("Vulkan"))));
        // In the game, MinecraftMixin adds this source to those of the client's pack repository; the
        // stand-in weaves no mixins, so the launcher hands it in.
        Minecraft client = new Minecraft(new PackRepository(new ShaderPackSource()));
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.reloadResourcePacks();
        return client;
    }

    /**
     * Carries out one command, runs one client tick, then prints the open screen if it changed.
     */
    public static void run(final Minecraft client, final String line) {
        String[] words = line.strip().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "press" -> {
                if (arg.matches("[A-Za-z]")) {
                    // GLFW numbers the letter keys by their upper-case character.
                    KeyMapping.click(Character.toUpperCase(arg.charAt(0)));
                } else {
                    System.out.println("Not a letter key: " + arg);
                }
            }
            case "click" -> click(client, arg);
            case "render" -> {
                // In the game, GameRendererMixin makes this call once the level is drawn.
                if (client.level != null) {
                    ShaderPipeline.get().runAfterLevel(client.getMainRenderTarget(), client.gameRenderer.resourcePool);
                }
            }
            case "join" -> join(client, arg);
            case "leave" -> {
                client.level = null;
                client.player = null;
            }
            case "water" -> client.gameRenderer.mainCamera().setFluidInCamera(
                    arg.equals("on") ? FogType.WATER : FogType.NONE);
            case "tick" -> {
            }
            default -> System.out.println("Unknown command: " + line);
        }
        // The tick runs after every line, even an unknown one, so "tick" alone just advances the
        // client.
        client.tick();
        String screen = describe(client.screen);
        if (!screen.equals(shownScreen)) {
            shownScreen = screen;
            System.out.println(screen);
        }
    }

    private static void click(final Minecraft client, final String text) {
        if (client.screen != null && !text.isEmpty()) {
            for (AbstractWidget widget : client.screen.children()) {
                // The first button whose label starts with the text is pressed, so "Do" picks
                // Done.
                if (widget instanceof Button button && button.getMessage().getString().startsWith(text)) {
                    button.onPress();
                    return;
                }
            }
        }
        System.out.println("No button '" + text + "' on the screen");
    }

    private static void join(final Minecraft client, final String world) {
        Identifier dimension = switch (world) {
            case "overworld" -> Level.OVERWORLD;
            case "nether" -> Level.NETHER;
            case "end" -> Level.END;
            default -> null;
        };
        if (dimension == null) {
            System.out.println("Unknown world: " + world);
            return;
        }
        client.level = new ClientLevel(dimension);
        client.player = new LocalPlayer();
    }

    private static String describe(final Screen screen) {
        if (screen == null) {
            return "[Screen] none";
        }
        StringBuilder text = new StringBuilder("[Screen] " + screen.getTitle().getString());
        for (AbstractWidget widget : screen.children()) {
            String message = widget.getMessage().getString();
            text.append("\n  ").append(widget instanceof Button ? "[" + message + "]" : message);
        }
        return text.toString();
    }
}
