// Stand-in for Minecraft's server (not the real game): creates and holds the levels by key, the player list, and ticks the levels.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_2794;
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

    // Creates the levels: the overworld and every added dimension.
    public void method_3735() {
        for (Dimension d : dimensions) {
            if (levels.containsKey(d.key())) {
                continue;
            }
            Path dataDir = saveDir == null ? null
                    : saveDir.resolve(d.key().location().method_12836()).resolve(d.key().location().method_12832()).resolve("data");
            levels.put(d.key(), new class_3218(this, d.key(), d.generator(), d.minY(), d.height(), seed, dataDir));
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

    // One server tick: every level ticks in creation order.
    public void tick() {
        tickCount++;
        for (class_3218 level : List.copyOf(levels.values())) {
            level.tick();
        }
    }

    // Writes every level's changed saved data.
    public void save() {
        for (class_3218 level : levels.values()) {
            level.method_17983().save();
        }
    }
}
