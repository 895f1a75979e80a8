/*
 * Reads the mod's bundled sounds.json, registers a class_3414 for each recognised key into the
 * class_7923.field_41172 registry, and keeps the results in static lists and maps that the getters
 * read. register() must run first. Until it does, or if sounds.json is absent or unreadable, the
 * getters return null, zero or a fallback label. Station entries are sorted by their number, so a
 * station index maps to both a class_3414 and a number. Those numbers are then looked up in a
 * channel-names JSON taken from the config directory or, failing that, from the bundled resource.
 */
package TRT.TawkyTheRadio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    /**
     * Range passed to class_3414.method_47909 for the fixed-range entries here; ambient thunder
     * and waves of shadow use method_47908 without a range.
     */
    private static final float STATION_RANGE = 20.0F;
    /**
     * Matches sounds.json keys such as station_7 and captures the digits; a digit string too large
     * for an int makes Integer.parseInt throw inside register().
     */
    private static final Pattern STATION_KEY_PATTERN = Pattern.compile("^station_(\\d+)$");
    /**
     * Channel-name keys may be either station_7 or a bare 7, and both map to station number 7.
     */
    private static final Pattern STATION_NAME_PATTERN = Pattern.compile("^(?:station_)?(\\d+)$");
    private static final String STATIC_KEY = "static";
    private static final String CHAT_KEY = "chat";
    private static final String AMBIENT_THUNDER_KEY = "ambient_thunder";
    private static final String WAVES_OF_SHADOW_KEY = "waves_of_shadow";
    private static final String TEARS_KEY = "tears_upon_waves";
    private static final String HIT_KEY = "tawky_hit";
    private static final String BROKEN_KEY = "broken";
    private static final String ASK_PREFIX = "ask/";
    private static final String TV_MOVIE_PREFIX = "tv/movies/";
    private static final String CHANNEL_NAMES_CONFIG = "tawkytheradio_channels.json";
    private static final String CHANNEL_NAMES_RESOURCE = "assets/tawkytheradio/channel_names.json";
    /**
     * Parallel lists sorted by station number: STATION_SOUNDS.get(i) and STATION_NUMBERS.get(i)
     * describe the same station.
     */
    private static final List<class_3414> STATION_SOUNDS = new ArrayList<>();
    private static final List<Integer> STATION_NUMBERS = new ArrayList<>();
    private static final Map<Integer, String> STATION_NAMES = new HashMap<>();
    private static final Map<String, class_3414> ASK_SOUNDS = new HashMap<>();
    /**
     * Keyed by the full identifier built from the whole key, so key tv/movies/x gives path
     * tv/movies/x under MOD_ID.
     */
    private static final Map<class_2960, class_3414> TV_MOVIE_SOUNDS = new HashMap<>();
    /**
     * Each single sound stays null unless its key is present in sounds.json.
     */
    private static class_3414 STATIC_SOUND;
    private static class_3414 CHAT_SOUND;
    private static class_3414 AMBIENT_THUNDER_SOUND;
    private static class_3414 WAVES_OF_SHADOW_SOUND;
    private static class_3414 TEARS_SOUND;
    private static class_3414 HIT_SOUND;
    private static class_3414 BROKEN_SOUND;

    private ModSounds() {
    }

    /**
     * Clears all cached sounds before loading, so a repeated call does not append duplicate
     * stations; STATION_NAMES is reset separately inside loadStationNames.
     */
    public static void register() {
        STATION_SOUNDS.clear();
        STATION_NUMBERS.clear();
        ASK_SOUNDS.clear();
        TV_MOVIE_SOUNDS.clear();
        STATIC_SOUND = null;
        CHAT_SOUND = null;
        AMBIENT_THUNDER_SOUND = null;
        WAVES_OF_SHADOW_SOUND = null;
        TEARS_SOUND = null;
        HIT_SOUND = null;
        BROKEN_SOUND = null;
        JsonObject sounds = loadSoundsJson();
        if (sounds == null) {
            TawkyTheRadio.LOGGER.warn("Missing assets/{}/sounds.json; no station sounds registered.", TawkyTheRadio.MOD_ID);
            return;
        }
        if (sounds.has(STATIC_KEY)) {
            // Only the key's presence is checked; the JSON value under it is not read here.
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, STATIC_KEY);
            STATIC_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
        }
        if (sounds.has(CHAT_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, CHAT_KEY);
            CHAT_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
        }
        if (sounds.has(AMBIENT_THUNDER_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, AMBIENT_THUNDER_KEY);
            // Thunder and waves of shadow are registered without STATION_RANGE, unlike the other
            // single sounds.
            AMBIENT_THUNDER_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
        }
        if (sounds.has(WAVES_OF_SHADOW_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, WAVES_OF_SHADOW_KEY);
            WAVES_OF_SHADOW_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
        }
        if (sounds.has(TEARS_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, TEARS_KEY);
            TEARS_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
        }
        if (sounds.has(HIT_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, HIT_KEY);
            HIT_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
        }
        if (sounds.has(BROKEN_KEY)) {
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, BROKEN_KEY);
            BROKEN_SOUND = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
        }
        List<StationEntry> entries = new ArrayList<>();
        // Keys come back in JSON order, which is why entries are collected first and sorted
        // afterwards.
        for (String key : sounds.keySet()) {
            Matcher matcher = STATION_KEY_PATTERN.matcher(key);
            if (!matcher.matches()) {
                continue;
            }
            // Leading zeros are dropped, so station_007 gives number 7.
            int station = Integer.parseInt(matcher.group(1));
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, key);
            class_3414 event = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
            entries.add(new StationEntry(station, event));
        }

        // Puts the lowest station at index 0; keys station_10 and station_2 yield numbers [2, 10].
        // Keys such as station_2 and station_02 both stay in the list with the same number.
        entries.sort(Comparator.comparingInt(entry -> entry.station));
        for (StationEntry entry : entries) {
            STATION_SOUNDS.add(entry.event);
            STATION_NUMBERS.add(entry.station);
        }

        // Reached only when sounds.json was found, because the early return above skips it.
        loadStationNames();

        // Second pass over the same keys; TV movie entries keep their full key, prefix included,
        // as the identifier path.
        for (String key : sounds.keySet()) {
            if (!key.startsWith(TV_MOVIE_PREFIX)) {
                continue;
            }
            class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, key);
            class_3414 event = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, STATION_RANGE));
            TV_MOVIE_SOUNDS.put(id, event);
        }

        if (STATION_SOUNDS.isEmpty()) {
            TawkyTheRadio.LOGGER.warn("No station_* entries found in sounds.json.");
        }
    }

    public static class_3414 getTearsUponWavesSound() {
        return TEARS_SOUND;
    }

    public static class_3414 getHitSound() {
        return HIT_SOUND;
    }

    public static class_3414 getBrokenSound() {
        return BROKEN_SOUND;
    }

    public static int getStationCount() {
        return STATION_SOUNDS.size();
    }

    /**
     * Wraps any int, negatives included, onto the list. With 3 stations, index -1 gives the last
     * station and index 4 gives the second. Returns null when no stations were registered.
     */
    public static class_3414 getStationSound(int stationIndex) {
        if (STATION_SOUNDS.isEmpty()) {
            return null;
        }
        int index = Math.floorMod(stationIndex, STATION_SOUNDS.size());
        return STATION_SOUNDS.get(index);
    }

    public static class_3414 getStaticSound() {
        return STATIC_SOUND;
    }

    public static class_3414 getChatSound() {
        return CHAT_SOUND;
    }

    public static class_3414 getAmbientThunderSound() {
        return AMBIENT_THUNDER_SOUND;
    }

    public static class_3414 getWavesOfShadowSound() {
        return WAVES_OF_SHADOW_SOUND;
    }

    public static class_3414 getAskSoundForItem(class_1799 stack) {
        return null;
    }

    public static class_3414 getTvMovieSound(class_2960 id) {
        if (id == null) {
            return null;
        }
        return TV_MOVIE_SOUNDS.get(id);
    }

    /**
     * Uses the same floorMod wrapping as getStationSound, so a given index yields the number
     * matching that sound; 0 means no stations.
     */
    public static int getStationNumber(int stationIndex) {
        if (STATION_NUMBERS.isEmpty()) {
            return 0;
        }
        int index = Math.floorMod(stationIndex, STATION_NUMBERS.size());
        return STATION_NUMBERS.get(index);
    }

    /**
     * A number of 0 or below gives "Station ?", which also covers a station_0 key. Otherwise a
     * non-blank configured name is used, else "Station " plus the number, for example "Station
     * 12".
     */
    public static String getStationName(int stationIndex) {
        int stationNumber = getStationNumber(stationIndex);
        if (stationNumber <= 0) {
            return "Station ?";
        }
        String name = STATION_NAMES.get(stationNumber);
        if (name == null || name.isBlank()) {
            return "Station " + stationNumber;
        }
        return name;
    }

    /**
     * Any read or parse failure, including a top-level value that is not a JSON object, is logged
     * and returned as null, so register() treats it like a missing file.
     */
    private static JsonObject loadSoundsJson() {
        String path = "assets/tawkytheradio/sounds.json";
        try (InputStream stream = ModSounds.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            TawkyTheRadio.LOGGER.error("Failed to read {}", path, e);
            return null;
        }
    }

    /**
     * An entry is skipped when its key does not match, its value is not a JSON string, or the
     * trimmed string is empty. A later key for the same number overwrites an earlier one, as with
     * 7 and station_7.
     */
    private static void loadStationNames() {
        STATION_NAMES.clear();
        JsonObject names = loadChannelNamesJson();
        if (names == null) {
            return;
        }
        for (var entry : names.entrySet()) {
            Matcher matcher = STATION_NAME_PATTERN.matcher(entry.getKey());
            if (!matcher.matches()) {
                continue;
            }
            JsonElement value = entry.getValue();
            if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
                continue;
            }
            String name = value.getAsString().trim();
            if (name.isEmpty()) {
                continue;
            }
            int station = Integer.parseInt(matcher.group(1));
            STATION_NAMES.put(station, name);
        }
    }

    /**
     * The config-directory file takes precedence and is not merged with the resource; even an
     * empty {} there hides every bundled name. The resource is used only when the config file is
     * absent or fails to parse.
     */
    private static JsonObject loadChannelNamesJson() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CHANNEL_NAMES_CONFIG);
        JsonObject configJson = loadJsonFromPath(configPath);
        if (configJson != null) {
            return configJson;
        }
        return loadJsonFromResource(CHANNEL_NAMES_RESOURCE);
    }

    /**
     * A missing file returns null without logging, while read or parse errors are logged.
     */
    private static JsonObject loadJsonFromPath(Path path) {
        if (!Files.exists(path)) {
            return null;
        }
        try (InputStream stream = Files.newInputStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            TawkyTheRadio.LOGGER.error("Failed to read {}", path, e);
            return null;
        }
    }

    private static JsonObject loadJsonFromResource(String path) {
        try (InputStream stream = ModSounds.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            TawkyTheRadio.LOGGER.error("Failed to read {}", path, e);
            return null;
        }
    }

    /**
     * Pairs a station number with its registered event only long enough to sort them before the
     * pair is split into the two parallel lists.
     */
    private static final class StationEntry {
        private final int station;
        private final class_3414 event;

        private StationEntry(int station, class_3414 event) {
            this.station = station;
            this.event = event;
        }
    }
}
