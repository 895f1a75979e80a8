/*
 * Plays each TV's movie sound on the client, keeping one ClientEntry per packed block position in
 * the static ACTIVE map. tick stops the sound when the TV is off or has no movie or sound event.
 * It restarts the sound when the play nonce or sound id changes, and otherwise starts a new
 * TvSoundInstance or refreshes its volume. stop removes the entry, and setGlobalVolume pushes the
 * shared volume into every active instance.
 */
package TRT.TawkyTheRadio;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class TvClientSound implements TvClientHooks.Handler {
    public static final TvClientSound INSTANCE = new TvClientSound();
    /**
     * Entries are created by tick even for TVs that are not playing, and are removed only by stop.
     */
    private static final Long2ObjectMap<ClientEntry> ACTIVE = new Long2ObjectOpenHashMap<>();
    private static float globalVolume = 1.0f;

    private TvClientSound() {
    }

    @Override
    public void tick(class_1937 level, class_2338 pos, int channelIndex, boolean playing, int playNonce) {
        TvMovie movie = TvMovieLibrary.getMovieForChannel(channelIndex);
        class_1144 soundManager = class_310.method_1551().method_1483();
        long key = pos.method_10063();
        // The entry is made before the playing check, so stopEntry always has an entry to clear.
        ClientEntry entry = ACTIVE.get(key);
        if (entry == null) {
            entry = new ClientEntry();
            ACTIVE.put(key, entry);
        }

        if (!playing || movie == null) {
            stopEntry(soundManager, entry);
            return;
        }

        class_2960 soundId = movie.getSoundId();
        class_3414 event = ModSounds.getTvMovieSound(soundId);
        if (event == null) {
            stopEntry(soundManager, entry);
            return;
        }

        // A new nonce, say 3 to 4, or a different sound id stops the old sound. Because stopEntry
        // nulls entry.sound, the branch below then starts a fresh instance.
        boolean needsRestart = entry.playNonce != playNonce || !soundId.equals(entry.soundId);
        if (needsRestart) {
            stopEntry(soundManager, entry);
            entry.playNonce = playNonce;
            entry.soundId = soundId;
        }

        // A new instance is played when there is none, or when method_4877 returns false for the
        // current one of a looping movie; a non-looping movie's sound plays once. Otherwise only
        // the volume is refreshed.
        if (entry.sound == null || movie.isLooping() && !soundManager.method_4877(entry.sound)) {
            entry.sound = new TvSoundInstance(event, class_3419.field_15245, globalVolume, 1.0f, level.method_8409(), pos, movie.isSoundLooping());
            soundManager.method_4873(entry.sound);
        } else if (entry.sound instanceof TvSoundInstance tvSound) {
            tvSound.setVolume(globalVolume);
        }
    }

    @Override
    public void stop(class_2338 pos) {
        ClientEntry entry = ACTIVE.remove(pos.method_10063());
        if (entry == null) {
            return;
        }
        stopEntry(class_310.method_1551().method_1483(), entry);
    }

    public static float getGlobalVolume() {
        return globalVolume;
    }

    public static void setGlobalVolume(float volume) {
        // Clamps to 0 to 1, so 1.5 becomes 1.0; an unchanged value returns before the loop over
        // ACTIVE.
        float clamped = class_3532.method_15363(volume, 0.0f, 1.0f);
        if (globalVolume == clamped) {
            return;
        }
        globalVolume = clamped;
        for (ClientEntry entry : ACTIVE.values()) {
            if (entry.sound instanceof TvSoundInstance tvSound) {
                tvSound.setVolume(globalVolume);
            }
        }
    }

    /**
     * Also clears soundId, so the next tick with any sound sees a mismatch and restarts. playNonce
     * is left as it is.
     */
    private static void stopEntry(class_1144 soundManager, ClientEntry entry) {
        if (entry.sound != null) {
            soundManager.method_4870(entry.sound);
            entry.sound = null;
        }
        entry.soundId = null;
    }

    @Environment(EnvType.CLIENT)
    private static final class ClientEntry {
        private class_1113 sound;
        private class_2960 soundId;
        /**
         * -1 makes the first playing tick take the restart path unless the nonce really is -1.
         */
        private int playNonce = -1;
    }
}
