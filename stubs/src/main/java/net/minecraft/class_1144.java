// Stand-in for Minecraft's sound manager (not the real game): no audio; it resolves each event's file from
// assets/<ns>/sounds.json, keeps the set of playing instances and records every play and stop with its volume.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1144 {
    /** The sound of an event that no sounds.json lists. */
    public static final class_1111 field_5592 = new class_1111(class_2960.method_60655("minecraft", "empty"), 1.0F, 1.0F, 1, false);
    /** The sound of an event whose sounds.json entry lists no sounds. */
    public static final class_1111 field_42936 = new class_1111(class_2960.method_60655("minecraft", "intentionally_empty"), 1.0F, 1.0F, 1, false);

    public enum Action { PLAY, STOP, FINISH }

    /** One recorded action: the instance, its event's id and chosen file, and the volume at that moment. */
    public record Record(Action action, class_1113 instance, class_2960 eventId, class_2960 soundId, float volume, long tick) {
    }

    private final class_3300 resources;
    private final List<Record> records = new ArrayList<>();
    private final Map<class_1113, Long> playing = new IdentityHashMap<>();
    private final Map<class_1113, Integer> durations = new IdentityHashMap<>();
    private Map<String, Map<String, JsonObject>> soundsByNamespace;
    private long tick;

    public class_1144(class_3300 resources) {
        this.resources = resources;
    }

    /**
     * Plays a sound: resolves its file; an event without a sound file plays nothing, and neither does a sound at zero
     * volume unless it may start silent (method_4785), as in the game.
     */
    public void method_4873(class_1113 instance) {
        class_1111 sound = instance.resolve(this);
        class_2960 eventId = eventId(instance.getEvent());
        records.add(new Record(Action.PLAY, instance, eventId, sound == null ? null : sound.method_4767(), instance.getVolume(), tick));
        if (sound == null || sound == field_5592 || sound == field_42936 || instance.getVolume() <= 0.0F && !instance.method_4785()) {
            return;
        }
        playing.put(instance, tick);
        durations.put(instance, oggDurationTicks(sound));
    }

    public void method_4870(class_1113 instance) {
        if (playing.remove(instance) != null) {
            durations.remove(instance);
            records.add(new Record(Action.STOP, instance, eventId(instance.getEvent()), soundId(instance), instance.getVolume(), tick));
        }
    }

    /** True while the instance plays: from its play until it is stopped or its file's length has run out. */
    public boolean method_4877(class_1113 instance) {
        return playing.containsKey(instance);
    }

    /** One client tick: ticks each playing sound and ends the non-looping ones whose file has finished. */
    public void tick() {
        tick++;
        for (class_1113 instance : new ArrayList<>(playing.keySet())) {
            if (instance instanceof class_1102 base) {
                base.method_16896();
            }
            int duration = durations.getOrDefault(instance, -1);
            long started = playing.getOrDefault(instance, tick);
            if (!instance.isLooping() && duration >= 0 && tick - started >= duration + Math.max(0, instance.getDelay())) {
                playing.remove(instance);
                durations.remove(instance);
                records.add(new Record(Action.FINISH, instance, eventId(instance.getEvent()), soundId(instance), instance.getVolume(), tick));
            }
        }
    }

    /** Host/test view: ends a sound as if its audio ran out. */
    public void finish(class_1113 instance) {
        if (playing.remove(instance) != null) {
            durations.remove(instance);
            records.add(new Record(Action.FINISH, instance, eventId(instance.getEvent()), soundId(instance), instance.getVolume(), tick));
        }
    }

    public List<Record> getRecords() {
        return Collections.unmodifiableList(records);
    }

    public List<class_1113> getPlaying() {
        return new ArrayList<>(playing.keySet());
    }

    public void clearRecords() {
        records.clear();
    }

    /** Drops the cached sounds.json data, so the next play reads the files again. */
    public void reload() {
        soundsByNamespace = null;
    }

    /** Chooses the file an event plays: a weighted pick among its sounds.json entries. */
    public class_1111 pickSound(class_3414 event, class_5819 random) {
        class_2960 id = eventId(event);
        if (id == null) {
            return field_5592;
        }
        return pickById(id, random, 0);
    }

    private class_1111 pickById(class_2960 id, class_5819 random, int depth) {
        JsonObject entry = sounds().getOrDefault(id.method_12836(), Map.of()).get(id.method_12832());
        if (entry == null || depth > 8) {
            return field_5592;
        }
        List<JsonElement> list = new ArrayList<>();
        if (entry.has("sounds") && entry.get("sounds").isJsonArray()) {
            entry.getAsJsonArray("sounds").forEach(list::add);
        }
        if (list.isEmpty()) {
            return field_42936;
        }
        int total = 0;
        int[] weights = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            JsonElement e = list.get(i);
            weights[i] = e.isJsonObject() && e.getAsJsonObject().has("weight") ? Math.max(1, e.getAsJsonObject().get("weight").getAsInt()) : 1;
            total += weights[i];
        }
        int roll = list.size() == 1 ? 0 : random.method_43048(total);
        int chosen = 0;
        for (int i = 0; i < weights.length; i++) {
            if (roll < weights[i]) {
                chosen = i;
                break;
            }
            roll -= weights[i];
        }
        JsonElement e = list.get(chosen);
        if (e.isJsonPrimitive()) {
            return new class_1111(parseId(e.getAsString(), id.method_12836()), 1.0F, 1.0F, weights[chosen], false);
        }
        JsonObject o = e.getAsJsonObject();
        class_2960 name = parseId(o.get("name").getAsString(), id.method_12836());
        if (o.has("type") && "event".equals(o.get("type").getAsString())) {
            return pickById(name, random, depth + 1);
        }
        float volume = o.has("volume") ? o.get("volume").getAsFloat() : 1.0F;
        float pitch = o.has("pitch") ? o.get("pitch").getAsFloat() : 1.0F;
        boolean stream = o.has("stream") && o.get("stream").getAsBoolean();
        return new class_1111(name, volume, pitch, weights[chosen], stream);
    }

    /** The id an event is registered under, found by looking up each sounds.json key in the sound registry. */
    public class_2960 eventId(class_3414 event) {
        if (event == null) {
            return null;
        }
        for (Map.Entry<String, Map<String, JsonObject>> ns : sounds().entrySet()) {
            for (String key : ns.getValue().keySet()) {
                class_2960 id = class_2960.method_60655(ns.getKey(), key);
                Optional<class_6880.class_6883<class_3414>> holder = class_7923.field_41172.method_10223(id);
                if (holder.isPresent() && holder.get().comp_349() == event) {
                    return id;
                }
            }
        }
        return null;
    }

    private static class_2960 soundId(class_1113 instance) {
        return instance instanceof class_1102 base && base.method_4776() != null ? base.method_4776().method_4767() : null;
    }

    private static class_2960 parseId(String text, String defaultNamespace) {
        int colon = text.indexOf(':');
        return colon >= 0 ? class_2960.method_60655(text.substring(0, colon), text.substring(colon + 1))
                : class_2960.method_60655(defaultNamespace, text);
    }

    private Map<String, Map<String, JsonObject>> sounds() {
        if (soundsByNamespace == null) {
            soundsByNamespace = new LinkedHashMap<>();
            for (String ns : resources.namespaces()) {
                Optional<class_3298> file = resources.method_14486(class_2960.method_60655(ns, "sounds.json"));
                if (file.isEmpty()) {
                    continue;
                }
                Map<String, JsonObject> events = new HashMap<>();
                try (InputStreamReader reader = new InputStreamReader(file.get().method_14482(), StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                        if (e.getValue().isJsonObject()) {
                            events.put(e.getKey(), e.getValue().getAsJsonObject());
                        }
                    }
                } catch (Exception ignored) {
                    // an unreadable sounds.json contributes no events
                }
                soundsByNamespace.put(ns, events);
            }
        }
        return soundsByNamespace;
    }

    /** Length of the sound's .ogg in ticks, from its Vorbis sample rate and last granule position; -1 if unknown. */
    private int oggDurationTicks(class_1111 sound) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_1144.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(sound.filePath())) {
            if (in == null) {
                return -1;
            }
            byte[] data = in.readAllBytes();
            if (data.length < 58 || data[0] != 'O' || data[1] != 'g' || data[2] != 'g' || data[3] != 'S') {
                return -1;
            }
            int segments = data[26] & 0xFF;
            int packet = 27 + segments;
            if (packet + 16 > data.length || data[packet] != 1) {
                return -1;
            }
            long rate = readLE(data, packet + 12, 4);
            long granule = -1;
            for (int i = data.length - 27; i >= 0; i--) {
                if (data[i] == 'O' && data[i + 1] == 'g' && data[i + 2] == 'g' && data[i + 3] == 'S') {
                    granule = readLE(data, i + 6, 8);
                    break;
                }
            }
            if (rate <= 0 || granule < 0) {
                return -1;
            }
            return (int) Math.ceil(granule * 20.0 / rate);
        } catch (Exception e) {
            return -1;
        }
    }

    private static long readLE(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
