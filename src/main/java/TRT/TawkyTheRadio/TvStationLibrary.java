/*
 * Builds the client's list of TV stations each time resources reload, and serves it by index to
 * the rest of the mod. A reload clears the shared static list, then fills it from the first source
 * that yields anything. The first source is one station.json per folder under tv/stations, read in
 * case-insensitive id order. The second is the single tv/stations.json. The last is a fallback
 * made from the movies TvMovieLibrary holds at that moment. Both readers use the same lenient
 * helpers, so a bad field takes its default and a bad movie id is dropped.
 */
package TRT.TawkyTheRadio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class TvStationLibrary implements SimpleSynchronousResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(TawkyTheRadio.MOD_ID);
    private static final class_2960 STATIONS_ID = class_2960.method_60655(TawkyTheRadio.MOD_ID, "tv/stations.json");
    private static final String STATION_ROOT = "tv/stations";
    private static final String STATION_META_FILE = "station.json";

    /**
     * Shared by every caller and refilled in place on each reload. After a reload finishes it is
     * never empty, because every path through reload ends by adding at least one station.
     */
    private static final List<TvStation> STATIONS = new ArrayList<>();

    private TvStationLibrary() {
    }

    public static TvStationLibrary create() {
        return new TvStationLibrary();
    }

    public static int getStationCount() {
        return STATIONS.size();
    }

    /**
     * Any int is accepted and wrapped with floorMod. With 3 stations, index 4 gives station 1 and
     * index -1 gives station 2. Returns null only while the list is empty.
     */
    public static TvStation getStation(int stationIndex) {
        if (STATIONS.isEmpty()) {
            return null;
        }
        int idx = Math.floorMod(stationIndex, STATIONS.size());
        return STATIONS.get(idx);
    }

    public static String getStationName(int stationIndex) {
        TvStation station = getStation(stationIndex);
        // The "No Signal" label here matches the name of the empty fallback station.
        return station == null ? "No Signal" : station.name();
    }

    @Override
    public class_2960 getFabricId() {
        return class_2960.method_60655(TawkyTheRadio.MOD_ID, "tv_stations");
    }

    @Override
    public void method_14491(class_3300 manager) {
        reload(manager);
    }

    private static void reload(class_3300 manager) {
        // Clearing first means no station from an earlier reload survives, whichever source wins
        // below.
        STATIONS.clear();

        // Per-folder station metadata takes precedence over the single stations file.
        List<TvStation> folderStations = loadFolderStations(manager);
        // A non-empty folder result wins outright, and stations.json is then not read at all, even
        // if it exists.
        if (!folderStations.isEmpty()) {
            STATIONS.addAll(folderStations);
            return;
        }

        Optional<class_3298> resource = manager.method_14486(STATIONS_ID);
        if (resource.isEmpty()) {
            buildFallbackStations();
            return;
        }

        // Any parse error, including a root that is not an object, is caught below. That drops the
        // stations already added from this file, so a partly bad file yields the fallback rather
        // than a partial list.
        try (InputStreamReader reader = new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray stations = root.getAsJsonArray("stations");
            if (stations != null) {
                for (JsonElement element : stations) {
                    // Non-object entries are skipped without error. A station with no usable name
                    // is called "Station" and shuffles unless told otherwise.
                    if (element == null || !element.isJsonObject()) {
                        continue;
                    }
                    JsonObject obj = element.getAsJsonObject();
                    String name = getString(obj, "name", "Station");
                    boolean shuffle = getBoolean(obj, "shuffle", true);

                    List<class_2960> movies = new ArrayList<>();
                    JsonArray movieArray = obj.getAsJsonArray("movies");
                    if (movieArray != null) {
                        for (JsonElement movieElement : movieArray) {
                            // Only primitive entries are read, so nested arrays or objects are
                            // dropped.
                            if (movieElement == null || !movieElement.isJsonPrimitive()) {
                                continue;
                            }
                            String raw = movieElement.getAsString();
                            class_2960 id = parseMovieId(raw);
                            if (id != null) {
                                movies.add(id);
                            }
                        }
                    }

                    // The copy is immutable, so later changes to the working list cannot reach the
                    // stored station.
                    STATIONS.add(new TvStation(name, shuffle, List.copyOf(movies)));
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to read TV stations {}", STATIONS_ID, e);
            STATIONS.clear();
            buildFallbackStations();
        }

        // Covers a file whose stations array is missing or empty or holds only skipped entries.
        if (STATIONS.isEmpty()) {
            buildFallbackStations();
        }
    }

    private static List<TvStation> loadFolderStations(class_3300 manager) {
        List<TvStation> stations = new ArrayList<>();
        try {
            // The filter keeps every path ending in /station.json, at any depth below the root.
            Map<class_2960, class_3298> resources = manager.method_14488(STATION_ROOT, id -> id.method_12832().endsWith("/" + STATION_META_FILE));
            List<class_2960> ids = new ArrayList<>(resources.keySet());
            // Sorting the full id strings fixes station order. With folders alpha and Beta, alpha
            // is index 0 whatever order the listing returned.
            ids.sort((a, b) -> a.toString().compareToIgnoreCase(b.toString()));

            for (class_2960 id : ids) {
                class_3298 resource = resources.get(id);
                if (resource == null) {
                    continue;
                }

                String path = id.method_12832();
                if (!path.startsWith(STATION_ROOT + "/")) {
                    continue;
                }

                String relative = path.substring((STATION_ROOT + "/").length());
                int slash = relative.indexOf('/');
                // A file directly under the root, such as tv/stations/station.json, has no slash
                // left and is skipped. A deeper file such as tv/stations/news/extra/station.json
                // still counts, with news as its folder.
                if (slash <= 0) {
                    continue;
                }

                // The station folder name doubles as the default station name.
                String folderName = relative.substring(0, slash);

                try (InputStreamReader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
                    String name = getString(obj, "name", folderName);
                    boolean shuffle = getBoolean(obj, "shuffle", true);

                    List<class_2960> movies = new ArrayList<>();
                    JsonArray movieArray = obj.getAsJsonArray("movies");
                    if (movieArray != null) {
                        for (JsonElement movieElement : movieArray) {
                            if (movieElement == null || !movieElement.isJsonPrimitive()) {
                                continue;
                            }
                            String raw = movieElement.getAsString();
                            class_2960 movieId = parseMovieId(raw);
                            if (movieId != null) {
                                movies.add(movieId);
                            }
                        }
                    }

                    stations.add(new TvStation(name, shuffle, List.copyOf(movies)));
                } catch (Exception e) {
                    // A bad file drops only its own station, and the loop goes on with the rest.
                    LOGGER.warn("Failed to read TV station metadata {}", id, e);
                }
            }
        } catch (Exception e) {
            // A failure while listing throws away everything gathered, so reload moves on to
            // stations.json.
            LOGGER.warn("Failed to list TV station metadata under {}", STATION_ROOT, e);
            return List.of();
        }
        return stations;
    }

    private static void buildFallbackStations() {
        // With movies present, this makes one shuffling station over all of them, in channel
        // order. With none, it makes one non-shuffling station with no movies.
        int movieCount = TvMovieLibrary.getMovieCount();
        if (movieCount <= 0) {
            STATIONS.add(new TvStation("No Signal", false, List.of()));
            return;
        }

        List<class_2960> all = new ArrayList<>();
        for (int i = 0; i < movieCount; i++) {
            TvMovie movie = TvMovieLibrary.getMovieForChannel(i);
            if (movie != null) {
                all.add(movie.getId());
            }
        }

        STATIONS.add(new TvStation("Shuffle", true, List.copyOf(all)));
    }

    private static String getString(JsonObject obj, String key, String fallback) {
        // Missing, JSON null, array and object values give the fallback. So does a blank string: a
        // name of "   " keeps the default.
        if (obj == null || !obj.has(key) || !obj.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            String value = obj.get(key).getAsString();
            return value == null || value.isBlank() ? fallback : value;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static boolean getBoolean(JsonObject obj, String key, boolean fallback) {
        if (obj == null || !obj.has(key) || !obj.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            // Non-boolean primitives are left to Gson's conversion, and only a thrown exception
            // gives the fallback.
            return obj.get(key).getAsBoolean();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static class_2960 parseMovieId(String raw) {
        if (raw == null) {
            return null;
        }
        // Surrounding whitespace is dropped, so " news:intro " is read as news:intro.
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) {
            return null;
        }

        // The colon needs text on both sides. "foo:bar" becomes foo / bar, while ":bar" and "foo:"
        // fall through and keep the colon in the path. Text no id can hold (such as that colon or
        // an uppercase letter) gives null, so the entry is skipped.
        int split = trimmed.indexOf(':');
        // For "foo:bar", split is 3, which is above 0 and below length - 1 (6), so both halves are
        // used.
        if (split > 0 && split < trimmed.length() - 1) {
            return class_2960.method_43902(trimmed.substring(0, split), trimmed.substring(split + 1));
        }

        // Ids without a namespace belong to this mod.
        return class_2960.method_43902(TawkyTheRadio.MOD_ID, trimmed);
    }

    @Environment(EnvType.CLIENT)
    public record TvStation(String name, boolean shuffle, List<class_2960> movies) {
        /**
         * Guards against a null list, which the record allows, though the loaders here always pass
         * a copied list.
         */
        public List<class_2960> moviesOrEmpty() {
            return movies == null ? Collections.emptyList() : movies;
        }
    }
}
