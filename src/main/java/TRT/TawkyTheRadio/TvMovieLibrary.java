/*
 * Builds a client-side list of TV movies from PNG frames grouped by subfolder under
 * textures/tv/movies, and hands out a movie by channel number. On each reload, the PNGs are listed
 * and grouped per movie folder, with a lookup from both full file name and base name to texture
 * id. Then, for each movie in sorted id order, an optional movie.json is read that can set frame
 * order, per-frame times, looping and sound. Each chosen texture is split by its .mcmeta animation
 * block into vertical strips with texture coordinates, or kept as one full-image frame. MOVIES is
 * shared static state that reload clears and refills and the getters read.
 */
package TRT.TawkyTheRadio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class TvMovieLibrary implements SimpleSynchronousResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(TawkyTheRadio.MOD_ID);
    private static final String MOVIE_ROOT = "textures/tv/movies";
    private static final String META_FILE = "movie.json";
    /**
     * Per-frame time used when there is no movie.json or it has no frame_time; clamped to at least
     * 1 where frames are built.
     */
    private static final int DEFAULT_FRAME_TIME = 2;
    /**
     * Time for .mcmeta strips when the animation block has no frametime.
     */
    private static final int DEFAULT_ANIMATION_FRAME_TIME = 1;
    /**
     * Holds only movies with at least one frame, in movie-id string order, so the same assets give
     * the same channel numbers after every reload.
     */
    private static final List<TvMovie> MOVIES = new ArrayList<>();
    /**
     * Default sound path is this prefix plus the movie folder name, in the movie's namespace, e.g.
     * tv/movies/intro for a folder named intro.
     */
    private static final String DEFAULT_SOUND_ROOT = "tv/movies/";

    public static int getMovieCount() {
        return MOVIES.size();
    }

    /**
     * Returns null when no movies are loaded.
     */
    public static TvMovie getMovieForChannel(int channelIndex) {
        if (MOVIES.isEmpty()) {
            return null;
        }
        // floorMod wraps any channel, including negatives: with 3 movies, channel 4 gives index 1
        // and channel -1 gives index 2.
        int index = Math.floorMod(channelIndex, MOVIES.size());
        return MOVIES.get(index);
    }

    @Override
    public class_2960 getFabricId() {
        return class_2960.method_60655(TawkyTheRadio.MOD_ID, "tv_movies");
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Everything happens in the static reload, so the loaded movies belong to the class, not
        // to this listener instance.
        reload(manager);
    }

    private static void reload(class_3300 manager) {
        // Cleared first so movies whose assets vanished do not survive the reload.
        MOVIES.clear();
        Map<class_2960, List<FrameEntry>> framesByMovie = new HashMap<>();
        Map<class_2960, Map<String, class_2960>> lookupByMovie = new HashMap<>();
        Map<class_2960, class_3298> resources = manager.method_14488(MOVIE_ROOT, id -> id.method_12832().endsWith(".png"));

        for (class_2960 id : resources.keySet()) {
            String path = id.method_12832();
            if (!path.startsWith(MOVIE_ROOT + "/")) {
                continue;
            }
            // Example: textures/tv/movies/intro/001.png gives relative intro/001.png, slash at 5,
            // movie intro and file 001.png.
            String relative = path.substring((MOVIE_ROOT + "/").length());
            int slash = relative.indexOf('/');
            // Skips PNGs lying directly in the root (no slash) and paths with an empty folder or
            // file part; a deeper file such as intro/sub/001.png joins movie intro with file name
            // sub/001.png.
            if (slash <= 0 || slash == relative.length() - 1) {
                continue;
            }
            String movieName = relative.substring(0, slash);
            String fileName = relative.substring(slash + 1);
            if (!fileName.endsWith(".png")) {
                continue;
            }
            class_2960 textureId = class_2960.method_60655(id.method_12836(), path);
            // The movie id keeps the asset's namespace, so the same folder name in two namespaces
            // yields two separate movies.
            class_2960 movieId = class_2960.method_60655(id.method_12836(), movieName);
            framesByMovie.computeIfAbsent(movieId, key -> new ArrayList<>()).add(new FrameEntry(fileName, textureId));
            Map<String, class_2960> lookup = lookupByMovie.computeIfAbsent(movieId, key -> new HashMap<>());
            String baseName = stripExtension(fileName);
            // Both keys point to the same texture, so movie.json may name a frame as 001.png or as
            // 001.
            lookup.put(fileName, textureId);
            lookup.put(baseName, textureId);
        }

        List<class_2960> movieIds = new ArrayList<>(framesByMovie.keySet());
        // HashMap key order is unspecified, so sorting by string fixes the movie and channel
        // order.
        movieIds.sort(Comparator.comparing(class_2960::toString));
        for (class_2960 movieId : movieIds) {
            List<FrameEntry> entries = framesByMovie.get(movieId);
            if (entries == null || entries.isEmpty()) {
                continue;
            }
            // A null result means no movie.json or one that failed to parse; the defaults below
            // then apply: loop on, DEFAULT_FRAME_TIME, sound looping like the video.
            MovieMetadata metadata = readMetadata(manager, movieId, lookupByMovie.get(movieId));
            List<FrameSpec> frameSpecs = new ArrayList<>();
            boolean loop = metadata == null || metadata.loop;
            int defaultFrameTime = metadata == null ? DEFAULT_FRAME_TIME : metadata.defaultFrameTime;
            class_2960 soundId = null;
            boolean soundLoop = loop;
            if (metadata != null) {
                soundLoop = metadata.soundLoop;
                soundId = metadata.soundId;
            }
            // Reached when no metadata exists or movie.json had no usable sound entry.
            if (soundId == null) {
                soundId = class_2960.method_60655(movieId.method_12836(), DEFAULT_SOUND_ROOT + movieId.method_12832());
            }

            // A non-empty frame list in movie.json fully defines order and times, and PNGs it does
            // not name are left out; if it is absent, or every entry was dropped as missing, all
            // PNGs of the folder are used.
            if (metadata != null && !metadata.frames.isEmpty()) {
                for (FrameSpec spec : metadata.frames) {
                    if (spec.texture == null) {
                        continue;
                    }
                    frameSpecs.add(spec);
                }
            } else {
                // Plain string order, so 10.png sorts before 2.png; zero-padded names keep numeric
                // order.
                entries.sort(Comparator.comparing(frame -> frame.fileName));
                for (FrameEntry entry : entries) {
                    frameSpecs.add(new FrameSpec(entry.texture, Math.max(1, defaultFrameTime), entry.fileName));
                }
            }

            List<TvMovie.Frame> frames = new ArrayList<>();
            for (FrameSpec spec : frameSpecs) {
                // One spec can become several frames when its texture is an animated strip.
                frames.addAll(expandFrames(manager, spec));
            }
            if (frames.isEmpty()) {
                // A movie whose frames all failed to resolve is not added and takes no channel.
                continue;
            }
            MOVIES.add(new TvMovie(movieId, frames, loop, soundId, soundLoop));
        }

        if (MOVIES.isEmpty()) {
            LOGGER.warn("No TV movies found under assets/{}/{}", TawkyTheRadio.MOD_ID, MOVIE_ROOT);
        }
    }

    /**
     * Returns null when the movie has no frames, has no movie.json, or the file cannot be read or
     * parsed; a movie ns:intro looks for ns:textures/tv/movies/intro/movie.json.
     */
    private static MovieMetadata readMetadata(class_3300 manager, class_2960 movieId, Map<String, class_2960> lookup) {
        if (lookup == null || lookup.isEmpty()) {
            return null;
        }
        class_2960 metaId = class_2960.method_60655(movieId.method_12836(), MOVIE_ROOT + "/" + movieId.method_12832() + "/" + META_FILE);
        Optional<class_3298> resource = manager.method_14486(metaId);
        if (resource.isEmpty()) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            int defaultFrameTime = getInt(root, "frame_time", DEFAULT_FRAME_TIME);
            boolean loop = getBoolean(root, "loop", true);
            class_2960 soundId = parseSoundId(movieId, getString(root, "sound"));
            boolean soundLoop = getBoolean(root, "sound_loop", loop);
            List<FrameSpec> frames = new ArrayList<>();
            // If frames is present but not an array, the cast throws and the catch below discards
            // the whole file, so all defaults apply.
            JsonArray array = root.getAsJsonArray("frames");
            if (array != null) {
                for (JsonElement element : array) {
                    if (element == null) {
                        continue;
                    }
                    String file = null;
                    int time = defaultFrameTime;
                    // Entries may be a plain string such as "001.png" or an object with file and
                    // optional time; any other kind leaves file null and is skipped.
                    if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                        file = element.getAsString();
                    } else if (element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        file = getString(obj, "file");
                        time = getInt(obj, "time", defaultFrameTime);
                    }
                    if (file == null || file.isBlank()) {
                        continue;
                    }
                    String normalized = stripExtension(file);
                    // Exact name first, then the base name: "001.jpg" misses, strips to 001 and
                    // finds 001.png.
                    class_2960 texture = lookup.get(file);
                    if (texture == null) {
                        texture = lookup.get(normalized);
                    }
                    if (texture == null) {
                        LOGGER.warn("TV movie {} references missing frame {}", movieId, file);
                        continue;
                    }
                    // Times of zero or below become 1.
                    frames.add(new FrameSpec(texture, Math.max(1, time), file));
                }
            }
            return new MovieMetadata(defaultFrameTime, loop, soundId, soundLoop, frames);
        } catch (Exception e) {
            LOGGER.error("Failed to read TV movie metadata {}", metaId, e);
            return null;
        }
    }

    /**
     * Falls back when the object is null, the key is absent, the value is not a primitive, or it
     * cannot be read as an int, e.g. the string "abc".
     */
    private static int getInt(JsonObject object, String key, int fallback) {
        if (object == null || !object.has(key) || !object.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            return object.get(key).getAsInt();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Gson reads a non-boolean primitive through Boolean.parseBoolean, so the string "true" gives
     * true and a number gives false rather than the fallback.
     */
    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        if (object == null || !object.has(key) || !object.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            return object.get(key).getAsBoolean();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Any primitive comes back as text, so a number 5 yields "5"; a JSON null or an object or
     * array yields null.
     */
    private static String getString(JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonPrimitive()) {
            return null;
        }
        return object.get(key).getAsString();
    }

    /**
     * Splits at the first colon when both sides are non-empty: "ns:tv/theme" keeps ns, "theme"
     * takes the movie's namespace, and ":theme" or "theme:" is passed whole as a path in the
     * movie's namespace.
     */
    private static class_2960 parseSoundId(class_2960 movieId, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        int split = trimmed.indexOf(':');
        if (split > 0 && split < trimmed.length() - 1) {
            String namespace = trimmed.substring(0, split);
            String path = trimmed.substring(split + 1);
            return class_2960.method_60655(namespace, path);
        }
        return class_2960.method_60655(movieId.method_12836(), trimmed);
    }

    /**
     * Cuts at the last dot, so a.b.png gives a.b; a name with no dot or only a leading dot such as
     * .png is returned unchanged.
     */
    private static String stripExtension(String file) {
        int dot = file.lastIndexOf('.');
        if (dot <= 0) {
            return file;
        }
        return file.substring(0, dot);
    }

    /**
     * Without usable animation data, the spec becomes one full-image frame with its own time;
     * otherwise each listed animation frame becomes one strip with the strip's own time, and the
     * spec's time is not used.
     */
    private static List<TvMovie.Frame> expandFrames(class_3300 manager, FrameSpec spec) {
        AnimationData animation = readAnimationData(manager, spec.texture);
        if (animation == null || animation.imageWidth <= 0 || animation.imageHeight <= 0 || animation.frameHeight <= 0) {
            return List.of(new TvMovie.Frame(spec.texture, 0.0F, 0.0F, 1.0F, 1.0F, spec.time));
        }
        // Horizontal extent of a frame as a fraction of the image: an 8-wide frame on a 16-wide
        // image gives 0.5.
        float u1 = animation.frameWidth > 0 ? (float) animation.frameWidth / animation.imageWidth : 1.0F;
        if (u1 <= 0.0F) {
            u1 = 1.0F;
        } else if (u1 > 1.0F) {
            u1 = 1.0F;
        }
        List<TvMovie.Frame> frames = new ArrayList<>();
        for (AnimationFrame frame : animation.frames) {
            // frameCount counts whole strips in the image, so an index past the last strip has no
            // pixels to show.
            if (frame.index < 0 || frame.index >= animation.frameCount) {
                LOGGER.warn("TV movie texture {} has out-of-range frame index {}", spec.texture, frame.index);
                continue;
            }
            // Example: 16x64 image with 16-high frames, index 2 gives v0 = 32/64 = 0.5 and v1 =
            // 48/64 = 0.75.
            float v0 = (float) (frame.index * animation.frameHeight) / animation.imageHeight;
            float v1 = (float) ((frame.index + 1) * animation.frameHeight) / animation.imageHeight;
            frames.add(new TvMovie.Frame(spec.texture, 0.0F, v0, u1, v1, frame.time));
        }
        if (frames.isEmpty()) {
            // Reached when every listed index was out of range; the whole image is then shown as
            // one frame.
            frames.add(new TvMovie.Frame(spec.texture, 0.0F, 0.0F, 1.0F, 1.0F, spec.time));
        }
        return frames;
    }

    /**
     * Reads the animation block from the texture's path plus .mcmeta and returns null when the
     * file is absent, unreadable, lacks an animation object, or the image cannot be read.
     */
    private static AnimationData readAnimationData(class_3300 manager, class_2960 textureId) {
        class_2960 metaId = class_2960.method_60655(textureId.method_12836(), textureId.method_12832() + ".mcmeta");
        Optional<class_3298> resource = manager.method_14486(metaId);
        if (resource.isEmpty()) {
            return null;
        }
        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            LOGGER.warn("Failed to read TV movie animation metadata {}", metaId, e);
            return null;
        }

        // The pattern test also covers an absent key, since a missing member returns null, which
        // is never an instance.
        JsonObject animation = root.get("animation") instanceof JsonObject object ? object : null;
        if (animation == null) {
            return null;
        }
        int defaultFrameTime = getInt(animation, "frametime", DEFAULT_ANIMATION_FRAME_TIME);
        int frameWidth = getInt(animation, "width", -1);
        int frameHeight = getInt(animation, "height", -1);
        List<AnimationFrame> frames = new ArrayList<>();
        int maxIndex = -1;
        // Frames may be bare numbers, which use the default time, or objects with index and
        // optional time.
        JsonArray array = animation.get("frames") instanceof JsonArray list ? list : null;
        if (array != null) {
            for (JsonElement element : array) {
                if (element == null) {
                    continue;
                }
                int index = -1;
                int time = defaultFrameTime;
                if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
                    index = element.getAsInt();
                } else if (element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    index = getInt(obj, "index", -1);
                    time = getInt(obj, "time", defaultFrameTime);
                }
                // Entries without a valid index, including objects missing index, are dropped.
                if (index < 0) {
                    continue;
                }
                frames.add(new AnimationFrame(index, Math.max(1, time)));
                // The highest listed index is later used to guess the frame height.
                if (index > maxIndex) {
                    maxIndex = index;
                }
            }
        }
        // The image is decoded only to learn its size.
        ImageInfo image = readImageInfo(manager, textureId);
        if (image == null) {
            return null;
        }
        // A missing width, or one wider than the image, becomes the full image width.
        if (frameWidth <= 0) {
            frameWidth = image.width;
        } else if (frameWidth > image.width) {
            frameWidth = image.width;
        }
        int frameCountFromMeta = (maxIndex >= 0) ? (maxIndex + 1) : -1;
        // Height is guessed in order: split the image evenly into maxIndex+1 strips; else square
        // frames of frameWidth; else frames as tall as the image is wide; else one frame. Example:
        // 32x96 listing 0 and 1 gives 48-high frames, and 16x64 with no list gives 16.
        if (frameHeight <= 0) {
            if (frameCountFromMeta > 0 && image.height % frameCountFromMeta == 0) {
                frameHeight = image.height / frameCountFromMeta;
            } else if (frameWidth > 0 && image.height % frameWidth == 0) {
                frameHeight = frameWidth;
            } else if (image.width > 0 && image.height % image.width == 0) {
                frameHeight = image.width;
            } else {
                frameHeight = image.height;
            }
        }
        if (frameHeight <= 0) {
            frameHeight = image.height;
        }
        // Integer division drops any partial strip at the bottom, and a stated height taller than
        // the image still yields one frame.
        int frameCount = Math.max(1, image.height / frameHeight);
        if (frames.isEmpty()) {
            // With no frames listed, every strip plays once in order at the default time.
            for (int i = 0; i < frameCount; i++) {
                frames.add(new AnimationFrame(i, Math.max(1, defaultFrameTime)));
            }
        }
        return new AnimationData(image.width, image.height, frameWidth, frameHeight, frameCount, frames);
    }

    /**
     * Both the stream and the decoded image are closed by the try block; a missing or undecodable
     * texture logs a warning and gives null.
     */
    private static ImageInfo readImageInfo(class_3300 manager, class_2960 textureId) {
        Optional<class_3298> resource = manager.method_14486(textureId);
        if (resource.isEmpty()) {
            LOGGER.warn("TV movie texture {} is missing", textureId);
            return null;
        }
        try (InputStream stream = resource.get().method_14482();
             class_1011 image = class_1011.method_4309(stream)) {
            return new ImageInfo(image.method_4307(), image.method_4323());
        } catch (Exception e) {
            LOGGER.warn("Failed to read TV movie texture {}", textureId, e);
            return null;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class FrameEntry {
        private final String fileName;
        private final class_2960 texture;

        private FrameEntry(String fileName, class_2960 texture) {
            this.fileName = fileName;
            this.texture = texture;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class FrameSpec {
        private final class_2960 texture;
        private final int time;
        private final String source;

        private FrameSpec(class_2960 texture, int time, String source) {
            this.texture = texture;
            this.time = time;
            this.source = source;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class MovieMetadata {
        private final int defaultFrameTime;
        private final boolean loop;
        private final class_2960 soundId;
        private final boolean soundLoop;
        private final List<FrameSpec> frames;

        private MovieMetadata(int defaultFrameTime, boolean loop, class_2960 soundId, boolean soundLoop, List<FrameSpec> frames) {
            this.defaultFrameTime = defaultFrameTime;
            this.loop = loop;
            this.soundId = soundId;
            this.soundLoop = soundLoop;
            this.frames = frames;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class ImageInfo {
        private final int width;
        private final int height;

        private ImageInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class AnimationFrame {
        private final int index;
        private final int time;

        private AnimationFrame(int index, int time) {
            this.index = index;
            this.time = time;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class AnimationData {
        private final int imageWidth;
        private final int imageHeight;
        private final int frameWidth;
        private final int frameHeight;
        private final int frameCount;
        private final List<AnimationFrame> frames;

        private AnimationData(int imageWidth, int imageHeight, int frameWidth, int frameHeight, int frameCount, List<AnimationFrame> frames) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.frameCount = frameCount;
            this.frames = frames;
        }
    }
}
