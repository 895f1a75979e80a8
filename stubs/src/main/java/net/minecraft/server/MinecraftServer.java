// Stand-in for Minecraft's server (not the real game): creates and holds the levels by key, the player list, and ticks the levels.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MinecraftServer {
    // A level to create in method_3735: its key, generator (may be null) and height span.
    public record Dimension(class_5321<class_1937> key, class_2794 generator, int minY, int height) {
    }

    // The connected players.
    public static class PlayerList {
        private final List<class_3222> players = new ArrayList<>();

        public class_3222 method_14602(UUID uuid) {
            for (class_3222 p : players) {
                if (p.method_5667().equals(uuid)) {
                    return p;
                }
            }
            return null;
        }

        public void add(class_3222 player) {
            if (!players.contains(player)) {
                players.add(player);
            }
        }

        public void remove(class_3222 player) {
            players.remove(player);
        }

        public List<class_3222> players() {
            return List.copyOf(players);
        }
    }

    private final long seed;
    private final Path saveDir;
    private final List<Dimension> dimensions = new ArrayList<>();
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private long tickCount;

    // saveDir may be null: nothing is written to disk.
    public MinecraftServer(long seed, Path saveDir) {
        this.seed = seed;
        this.saveDir = saveDir;
        this.dimensions.add(new Dimension(class_1937.field_25179, null, -64, 384));
    }

    // Adds (or replaces) a level to be created by method_3735.
    public void addDimension(Dimension dimension) {
        dimensions.removeIf(d -> d.key().equals(dimension.key()));
        dimensions.add(dimension);
    }

    // Creates the levels: the overworld, each data/*/dimension/*.json and every added dimension.
    public void method_3735() {
        for (Dimension d : dataDimensions()) {
            if (dimensions.stream().noneMatch(o -> o.key().equals(d.key()))) {
                dimensions.add(d);
            }
        }
        for (Dimension d : dimensions) {
            if (levels.containsKey(d.key())) {
                continue;
            }
            Path dataDir = saveDir == null ? null
                    : saveDir.resolve(d.key().location().method_12836()).resolve(d.key().location().method_12832()).resolve("data");
            levels.put(d.key(), new class_3218(this, d.key(), d.generator(), d.minY(), d.height(), seed, dataDir));
        }
    }

    // The classpath's dimension files with their dimension types (min_y, height), read once per run.
    private static Map<class_2960, JsonObject[]> dimensionFiles;

    private static synchronized Map<class_2960, JsonObject[]> dimensionFiles() {
        if (dimensionFiles == null) {
            class_3300 data = new class_3300(class_3264.field_14190);
            dimensionFiles = new LinkedHashMap<>();
            for (Map.Entry<class_2960, class_3298> e : data.method_14488("dimension", id -> id.method_12832().endsWith(".json")).entrySet()) {
                String path = e.getKey().method_12832();
                JsonObject json = readJson(e.getValue());
                class_2960 typeId = class_2960.method_60654(json.get("type").getAsString());
                JsonObject type = readJson(data.method_14486(class_2960.method_60655(typeId.method_12836(),
                        "dimension_type/" + typeId.method_12832() + ".json")).orElseThrow(() -> new IllegalStateException("No dimension type " + typeId)));
                dimensionFiles.put(class_2960.method_60655(e.getKey().method_12836(), path.substring(10, path.length() - 5)), new JsonObject[] {json, type});
            }
        }
        return dimensionFiles;
    }

    // Each file's generator is decoded through the codec registered in field_41157 under its "type".
    private static List<Dimension> dataDimensions() {
        List<Dimension> out = new ArrayList<>();
        for (Map.Entry<class_2960, JsonObject[]> e : dimensionFiles().entrySet()) {
            class_2960 id = e.getKey();
            JsonObject type = e.getValue()[1];
            JsonObject gen = e.getValue()[0].getAsJsonObject("generator");
            class_2960 genType = class_2960.method_60654(gen.get("type").getAsString());
            MapCodec<? extends class_2794> codec = class_7923.field_41157.get(genType);
            if (codec == null) {
                throw new IllegalStateException("Unknown chunk generator type " + genType + " in dimension " + id);
            }
            class_2794 generator = codec.codec().parse(JsonOps.INSTANCE, gen).getOrThrow();
            out.add(new Dimension(class_5321.method_29179(class_7924.field_41223, id), generator,
                    type.get("min_y").getAsInt(), type.get("height").getAsInt()));
        }
        return out;
    }

    private static JsonObject readJson(class_3298 resource) {
        try (Reader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key);
    }

    public Collection<class_3218> getLevels() {
        return levels.values();
    }

    public PlayerList method_3760() {
        return playerList;
    }

    public long getTickCount() {
        return tickCount;
    }

    // One server tick: every level ticks in creation order, then the single-player client (if one joined) gets its share.
    public void tick() {
        tickCount++;
        for (class_3218 level : List.copyOf(levels.values())) {
            level.tick();
        }
        if (singlePlayer != null) {
            singlePlayer.tick();
        }
    }

    private net.minecraft.SinglePlayerLink singlePlayer;

    public void setSinglePlayer(net.minecraft.SinglePlayerLink link) {
        this.singlePlayer = link;
    }

    // Whether the single-player client plays this player (its connection is the client's).
    public boolean isSinglePlayer(class_3222 player) {
        return singlePlayer != null && singlePlayer.player() == player;
    }

    // Writes every level's changed saved data.
    public void save() {
        for (class_3218 level : levels.values()) {
            level.method_17983().save();
        }
    }
}
