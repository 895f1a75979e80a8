// Stand-in for Minecraft's saved data (not the real game): per-level data with a dirty flag, kept in a level's data storage.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_18 {
    private boolean dirty;

    // Marks the data as changed so the next save writes it.
    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    // A level's saved data: loaded on first use from <dir>/<id>.json through the type's codec, or created fresh.
    public static class DataStorage {
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
        private final Path dir;
        private final Map<String, class_18> loaded = new LinkedHashMap<>();
        private final Map<String, class_10741<?>> types = new LinkedHashMap<>();

        // dir may be null: data then lives only in memory.
        public DataStorage(Path dir) {
            this.dir = dir;
        }

        @SuppressWarnings("unchecked")
        public <T extends class_18> T method_17924(class_10741<T> type) {
            class_18 data = loaded.get(type.id());
            if (data == null) {
                data = load(type);
                if (data == null) {
                    data = type.constructor().get();
                }
                loaded.put(type.id(), data);
                types.put(type.id(), type);
            }
            return (T) data;
        }

        private <T extends class_18> T load(class_10741<T> type) {
            Path file = file(type.id());
            if (file == null || !Files.isRegularFile(file)) {
                return null;
            }
            try {
                JsonElement json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
                DataResult<T> result = type.codec().parse(JsonOps.INSTANCE, json);
                return result.getOrThrow();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        // Writes every changed data through its codec and clears its dirty flag.
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void save() {
            if (dir == null) {
                return;
            }
            for (Map.Entry<String, class_18> e : loaded.entrySet()) {
                class_18 data = e.getValue();
                if (!data.isDirty()) {
                    continue;
                }
                class_10741 type = types.get(e.getKey());
                DataResult<JsonElement> json = type.codec().encodeStart(JsonOps.INSTANCE, data);
                try {
                    Files.createDirectories(dir);
                    Files.writeString(file(e.getKey()), GSON.toJson(json.getOrThrow()), StandardCharsets.UTF_8);
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
                data.setDirty(false);
            }
        }

        private Path file(String id) {
            return dir == null ? null : dir.resolve(id + ".json");
        }
    }
}
