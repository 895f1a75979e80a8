// Stand-in for Fabric Loader's launcher (not the real loader): reads fabric.mod.json, applies its mixin configs through
// sponge-mixin, then creates the entrypoint classes of the asked kinds and calls them.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static boolean mixinsStarted;

    private Launcher() {
    }

    /** The mod's fabric.mod.json, read from the class path. */
    public static JsonObject modJson() {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Bootstraps mixin with every config the mod names; runs once, before the first game class is defined. */
    public static synchronized void initMixins() {
        if (mixinsStarted) {
            return;
        }
        mixinsStarted = true;
        MixinBootstrap.init();
        for (JsonElement config : modJson().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        // Client and server run in one JVM, as in single player, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not start mixin", e);
        }
    }

    /** Creates and calls the entrypoints of each kind ("main", "client", "fabric-datagen") in the order given. */
    public static List<Object> start(String... kinds) {
        initMixins();
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        List<Object> called = new ArrayList<>();
        for (String kind : kinds) {
            for (Object entrypoint : create(entrypoints, kind)) {
                called.add(entrypoint);
                switch (kind) {
                    case "main" -> ((ModInitializer) entrypoint).onInitialize();
                    case "client" -> ((ClientModInitializer) entrypoint).onInitializeClient();
                    case "fabric-datagen" -> runDataGenerator(entrypoint);
                    default -> throw new IllegalArgumentException("unknown entrypoint kind " + kind);
                }
            }
        }
        return called;
    }

    private static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> created = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) {
            return created;
        }
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            try {
                Class<?> type = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
                created.add(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("could not create entrypoint " + name, e);
            }
        }
        return created;
    }

    // The data generator types live with the Fabric API stand-ins, which the game class loader defines.
    private static void runDataGenerator(Object entrypoint) {
        try {
            Class<?> generatorType = Class.forName("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator", true,
                ClassLoader.getSystemClassLoader());
            Object generator = generatorType.getDeclaredConstructor().newInstance();
            entrypoint.getClass().getMethod("onInitializeDataGenerator", generatorType).invoke(entrypoint, generator);
            generatorType.getMethod("run").invoke(generator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("data run failed", e);
        }
    }

    /** A data run: `--datagen` calls the fabric-datagen entrypoints; otherwise main then client. */
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("--datagen")) {
            start("fabric-datagen");
        } else {
            start("main", "client");
        }
    }
}
