/*
 * Keeps per-TV playback state on the client and drives each set's movie and sound from a per-tick
 * call. Entries are keyed by the block position's packed long; they are made on the first tick for
 * a position and removed only by stop. Each powered tick compares the given station index and
 * nonce with the stored ones. A fresh start or a station change rebuilds the playlist from
 * TvStationLibrary and picks its first movie, a new nonce skips to the next movie, and otherwise a
 * finished non-looping movie advances. Sound is then started or kept to match the movie, at one
 * volume shared by all entries.
 */
package TRT.TawkyTheRadio;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class TvStationPlayback implements TvClientHooks.Handler {
    public static final TvStationPlayback INSTANCE = new TvStationPlayback();

    /**
     * An unpowered tick stops sound but keeps its entry, so state lasts until stop is called for
     * that position.
     */
    private static final Long2ObjectMap<Entry> ENTRIES = new Long2ObjectOpenHashMap<>();
    private static float globalVolume = 1.0f;

    private TvStationPlayback() {
    }

    @Override
    public void tick(class_1937 world, class_2338 pos, int stationIndex, boolean power, int movieChangeNonce) {
        long key = pos.method_10063();
        Entry entry = ENTRIES.get(key);
        if (entry == null) {
            entry = new Entry();
            ENTRIES.put(key, entry);
        }

        class_1144 soundManager = class_310.method_1551().method_1483();
        long gameTime = world.method_75260();

        // Clearing playing makes the next powered tick a fresh start, which rebuilds and may
        // reshuffle the playlist.
        if (!power) {
            stopEntry(soundManager, entry);
            entry.playing = false;
            return;
        }

        boolean stationChanged = entry.stationIndex != stationIndex;
        boolean nonceChanged = entry.playNonce != movieChangeNonce;
        boolean wasPlaying = entry.playing;

        entry.playing = true;

        // A fresh start and a station change both restart at the head of a newly built playlist.
        // The nonce is adopted as well, so a nonce change made meanwhile is not acted on later.
        if (!wasPlaying) {
            entry.stationIndex = stationIndex;
            entry.playNonce = movieChangeNonce;
            entry.movieStartTick = gameTime;
            rebuildPlaylist(entry, pos, gameTime);
            entry.movieIndex = 0;
            pickMovie(entry, pos, gameTime, true);
        } else if (stationChanged) {
            entry.stationIndex = stationIndex;
            entry.playNonce = movieChangeNonce;
            entry.movieStartTick = gameTime;
            rebuildPlaylist(entry, pos, gameTime);
            entry.movieIndex = 0;
            pickMovie(entry, pos, gameTime, true);
        } else if (nonceChanged) {
            entry.playNonce = movieChangeNonce;
            if (entry.playlist == null || entry.playlist.isEmpty()) {
                rebuildPlaylist(entry, pos, gameTime);
                entry.movieIndex = 0;
                pickMovie(entry, pos, gameTime, true);
            } else {
                pickMovie(entry, pos, gameTime, false);
            }
        } else {
            // Advance once a non-looping movie has finished either its sound or its duration.
            TvMovie movie = entry.movie;
            if (movie != null && !movie.isLooping()) {
                // soundDone needs a live sound that is no longer playing; without one, only the
                // tick count can end the movie. A movie of 1200 total ticks that started at tick
                // 5000 advances at tick 6200.
                boolean soundDone = entry.sound != null && !soundManager.method_4877(entry.sound);
                boolean visualDone = (gameTime - entry.movieStartTick) >= movie.getTotalDurationTicks();
                if (soundDone || visualDone) {
                    pickMovie(entry, pos, gameTime, false);
                }
            }
        }

        // Runs on every powered tick, so a sound that ended is restarted and the volume stays
        // current.
        ensureSound(soundManager, world, pos, entry);
    }

    @Override
    public void stop(class_2338 pos) {
        // Removing before stopping means a later tick here starts over with a new entry.
        Entry entry = ENTRIES.remove(pos.method_10063());
        if (entry == null) {
            return;
        }
        stopEntry(class_310.method_1551().method_1483(), entry);
    }

    public static TvMovie getCurrentMovie(class_2338 pos) {
        Entry entry = ENTRIES.get(pos.method_10063());
        return entry == null ? null : entry.movie;
    }

    public static long getMovieStartTick(class_2338 pos) {
        Entry entry = ENTRIES.get(pos.method_10063());
        // Gives 0 both for an unknown position and for a movie started at tick 0.
        return entry == null ? 0L : entry.movieStartTick;
    }

    public static float getGlobalVolume() {
        return globalVolume;
    }

    public static void setGlobalVolume(float volume) {
        // Clamped to 0..1, so 1.5 becomes 1.0. An unchanged value returns early without touching
        // any sound.
        float clamped = class_3532.method_15363(volume, 0.0f, 1.0f);
        if (globalVolume == clamped) {
            return;
        }
        globalVolume = clamped;

        // Pushes the new volume into each live sound at once, rather than waiting for that TV's
        // next tick.
        for (Entry entry : ENTRIES.values()) {
            if (entry.sound instanceof TvSoundInstance tvSound) {
                tvSound.setVolume(globalVolume);
            }
        }
    }

    private static void rebuildPlaylist(Entry entry, class_2338 pos, long gameTime) {
        TvStationLibrary.TvStation station = TvStationLibrary.getStation(entry.stationIndex);
        List<class_2960> movies = station == null ? List.of() : station.moviesOrEmpty();

        entry.playlist = new ArrayList<>(movies);
        // Lists of 0 or 1 movies are kept as they are, and a station with shuffle off keeps its
        // configured order.
        if (station != null && station.shuffle() && entry.playlist.size() > 1) {
            // Seed from block position and game time so each TV shuffles differently.
            long seed = class_3532.method_15371(pos.method_10263(), pos.method_10264(), pos.method_10260()) ^ gameTime;
            // Mixing in game time also gives the same TV a new order on each rebuild.
            class_5819 random = class_5819.method_43049(seed);
            Collections.shuffle(entry.playlist, new Random(random.method_43055()));
        }
    }

    private static void pickMovie(Entry entry, class_2338 pos, long gameTime, boolean firstSelection) {
        stopEntry(class_310.method_1551().method_1483(), entry);

        // With no playlist, the movie comes from TvMovieLibrary's channel at the station index, or
        // is null when there is none.
        if (entry.playlist == null || entry.playlist.isEmpty()) {
            TvMovie fallback = TvMovieLibrary.getMovieForChannel(entry.stationIndex);
            entry.movie = fallback;
            entry.movieStartTick = gameTime;
            entry.movieId = fallback == null ? null : fallback.getId();
            return;
        }

        // firstSelection keeps the index the caller set. Otherwise the index steps forward, and
        // passing the end wraps to 0 with a rebuilt playlist. With 3 movies, index 2 steps to 3,
        // wraps to 0, and rebuilds.
        if (!firstSelection) {
            entry.movieIndex++;
            if (entry.movieIndex >= entry.playlist.size()) {
                entry.movieIndex = 0;
                rebuildPlaylist(entry, pos, gameTime);
                // A station that has lost its movies since the last build takes the fallback above.
                if (entry.playlist.isEmpty()) {
                    pickMovie(entry, pos, gameTime, true);
                    return;
                }
            }
        }

        class_2960 movieId = entry.playlist.get(class_3532.method_15340(entry.movieIndex, 0, entry.playlist.size() - 1));
        entry.movieId = movieId;
        // An id with no matching movie leaves movie null. That means silence, and the
        // finished-movie check never advances past it; only a nonce or station change does.
        entry.movie = findMovie(movieId);
        entry.movieStartTick = gameTime;
    }

    private static TvMovie findMovie(class_2960 id) {
        // Linear search; the first channel whose movie id equals the given one wins.
        int count = TvMovieLibrary.getMovieCount();
        for (int i = 0; i < count; i++) {
            TvMovie movie = TvMovieLibrary.getMovieForChannel(i);
            if (movie != null && movie.getId().equals(id)) {
                return movie;
            }
        }
        return null;
    }

    private static void ensureSound(class_1144 soundManager, class_1937 world, class_2338 pos, Entry entry) {
        // No movie, or no registered sound for it, means silence.
        if (entry.movie == null) {
            stopEntry(soundManager, entry);
            return;
        }

        class_2960 soundId = entry.movie.getSoundId();
        var soundEvent = ModSounds.getTvMovieSound(soundId);
        if (soundEvent == null) {
            stopEntry(soundManager, entry);
            return;
        }

        // A new sound id stops the old sound, so the check below finds nothing live and starts
        // one.
        boolean needsStart = entry.soundId == null || !entry.soundId.equals(soundId);
        if (needsStart) {
            stopEntry(soundManager, entry);
            entry.soundId = soundId;
        }

        // A sound that is still playing is kept, with only its volume refreshed, so it is not
        // restarted each tick.
        if (entry.sound != null && soundManager.method_4877(entry.sound)) {
            if (entry.sound instanceof TvSoundInstance tvSound) {
                tvSound.setVolume(globalVolume);
            }
            return;
        }

        entry.sound = new TvSoundInstance(
                soundEvent,
                class_3419.field_15245,
                globalVolume,
                1.0f,
                world.method_8409(),
                pos,
                entry.movie.isSoundLooping()
        );
        soundManager.method_4873(entry.sound);
    }

    private static void stopEntry(class_1144 soundManager, Entry entry) {
        // Clears soundId even when no sound is live, so ensureSound then treats the next sound as
        // new.
        if (entry.sound != null) {
            soundManager.method_4870(entry.sound);
            entry.sound = null;
        }
        entry.soundId = null;
    }

    @Environment(EnvType.CLIENT)
    private static final class Entry {
        private boolean playing;
        private int stationIndex;
        /**
         * Starts at -1 so it differs from a first nonce of 0.
         */
        private int playNonce = -1;

        /**
         * Game time at which the current movie was chosen. It drives the duration check and
         * getMovieStartTick.
         */
        private long movieStartTick;

        private class_2960 movieId;
        private TvMovie movie;

        private List<class_2960> playlist = List.of();
        private int movieIndex;

        private class_1113 sound;
        private class_2960 soundId;
    }
}
