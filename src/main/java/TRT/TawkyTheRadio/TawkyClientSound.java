/*
 * Keeps per-radio playback state on the client, keyed by packed block position, and decides each
 * tick which sound a radio plays. tick compares the incoming station index and nonces with the
 * stored entry. An ask clip outranks a chat clip, and a chat clip outranks the station track. A
 * station change plays static first. stop discards the entry and halts all of its sounds. A shared
 * global volume, clamped to 0..1, is pushed into every tracked instance.
 */
package TRT.TawkyTheRadio;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class TawkyClientSound implements TawkyClientHooks.Handler {
	public static final TawkyClientSound INSTANCE = new TawkyClientSound();

	/**
	 * One entry per radio, keyed by pos.method_10063(). Entries are added by tick and removed only
	 * by stop.
	 */
	private static final Long2ObjectMap<ClientEntry> ACTIVE = new Long2ObjectOpenHashMap<>();
	private static final int STATIC_DELAY_TICKS = 30;
	private static float globalVolume = 1.0f;

	private TawkyClientSound() {}

	@Override
	public void tick(class_1937 level, class_2338 pos, int stationIndex, boolean playing, int playNonce, int chatNonce, int askNonce) {
		// This may be null for a station index with no sound, and the station is then stopped
		// further down.
		class_3414 event = ModSounds.getStationSound(stationIndex);
		class_1144 soundManager = class_310.method_1551().method_1483();
		long key = pos.method_10063();
		ClientEntry entry = ACTIVE.get(key);
		// A new entry is seeded with the current nonces and index, so the first tick sees no
		// change: no clip replays and no static plays, and the station track starts directly.
		if (entry == null) {
			entry = new ClientEntry();
			entry.chatNonce = chatNonce;
			entry.askNonce = askNonce;
			entry.stationIndex = stationIndex;
			entry.playNonce = playNonce;
			ACTIVE.put(key, entry);
		}

		// Ask and chat clips take priority; the station waits until they finish.
		if (entry.askNonce != askNonce) {
			// The nonce is recorded before playAsk runs, so an ask that cannot play (no
			// TawkyBlockEntity or no ask sound) is not retried every tick.
			entry.askNonce = askNonce;
			playAsk(level, pos, soundManager, entry);
		}
		// Returning while the ask clip is active also skips the chat check. A chat nonce that
		// changes meanwhile is only acted on after the ask clip ends.
		if (entry.askSound != null) {
			if (soundManager.method_4877(entry.askSound)) {
				return;
			}
			entry.askSound = null;
		}

		if (entry.chatNonce != chatNonce) {
			entry.chatNonce = chatNonce;
			playChat(level, pos, soundManager, entry);
		}
		if (entry.chatSound != null) {
			if (soundManager.method_4877(entry.chatSound)) {
				return;
			}
			entry.chatSound = null;
		}

		// Stopping here also clears nowPlaying, through stopStation.
		if (!playing || event == null) {
			stopStation(entry, soundManager);
			return;
		}

		// Example: going from station 2 to 3 sets stationChanged and starts 30 ticks of static. A
		// playNonce change alone restarts the track with no static.
		boolean stationChanged = entry.stationIndex != stationIndex;
		boolean resetSound = stationChanged || entry.playNonce != playNonce;
		if (resetSound) {
			stopStation(entry, soundManager);
			entry.nowPlaying = null;
			entry.stationIndex = stationIndex;
			entry.playNonce = playNonce;
			entry.staticDelayTicks = 0;
			if (stationChanged) {
				// Play static for a short while before the new station starts.
				entry.staticDelayTicks = STATIC_DELAY_TICKS;
				playStatic(level, pos, soundManager, entry);
			}
		}

		// Once the delay is set, this tick and the next 29 only count down, and the station sound
		// is created on the tick after that.
		if (entry.staticDelayTicks > 0) {
			entry.staticDelayTicks--;
			return;
		}

		// A sound that has finished, or was never started, is replaced by a new instance and
		// nowPlaying is recomputed. An active sound only has its volume refreshed.
		if (entry.sound == null || !soundManager.method_4877(entry.sound)) {
			entry.sound = new TawkySoundInstance(event, class_3419.field_15245, globalVolume, 1.0f, level.method_8409(), pos);
			soundManager.method_4873(entry.sound);
			entry.nowPlaying = resolveNowPlaying(entry.sound);
		} else if (entry.sound instanceof TawkySoundInstance tawkySound) {
			tawkySound.setVolume(globalVolume);
		}
	}

	@Override
	public void stop(class_2338 pos) {
		// The entry is removed first, so getNowPlaying returns null afterwards and a later tick
		// for the same position builds a fresh entry.
		ClientEntry entry = ACTIVE.remove(pos.method_10063());
		if (entry == null) {
			return;
		}
		entry.nowPlaying = null;
		class_1144 soundManager = class_310.method_1551().method_1483();
		stopStation(entry, soundManager);
		if (entry.chatSound != null) {
			soundManager.method_4870(entry.chatSound);
			entry.chatSound = null;
		}
		if (entry.askSound != null) {
			soundManager.method_4870(entry.askSound);
			entry.askSound = null;
		}
	}

	/**
	 * Returns null for an unknown position. It also returns null while static, a clip, or a
	 * stopped station leaves nowPlaying cleared.
	 */
	public static String getNowPlaying(class_2338 pos) {
		ClientEntry entry = ACTIVE.get(pos.method_10063());
		if (entry == null) {
			return null;
		}
		return entry.nowPlaying;
	}

	public static float getGlobalVolume() {
		return globalVolume;
	}

	public static void setGlobalVolume(float volume) {
		// Example: 1.5 becomes 1.0. An unchanged value returns early without walking the entries.
		float clamped = class_3532.method_15363(volume, 0.0f, 1.0f);
		if (globalVolume == clamped) {
			return;
		}
		globalVolume = clamped;
		// Only sounds held by entries are updated. TawkyMiningClientEffects reads getGlobalVolume
		// on each of its ticks instead.
		for (ClientEntry entry : ACTIVE.values()) {
			if (entry.sound instanceof TawkySoundInstance tawkySound) {
				tawkySound.setVolume(globalVolume);
			}
			if (entry.staticSound instanceof TawkySoundInstance tawkySound) {
				tawkySound.setVolume(globalVolume);
			}
			if (entry.chatSound instanceof TawkySoundInstance tawkySound) {
				tawkySound.setVolume(globalVolume);
			}
			if (entry.askSound instanceof TawkySoundInstance tawkySound) {
				tawkySound.setVolume(globalVolume);
			}
		}
	}

	/**
	 * sound is the station track and staticSound the static between stations. The nonce fields
	 * hold the last values tick saw, so that a different incoming value triggers a replay.
	 */
	@Environment(EnvType.CLIENT)
	private static final class ClientEntry {
		private class_1113 sound;
		private class_1113 staticSound;
		private class_1113 chatSound;
		private class_1113 askSound;
		private int stationIndex = -1;
		private int playNonce = -1;
		private String nowPlaying;
		private int staticDelayTicks;
		private int chatNonce = -1;
		private int askNonce = -1;
	}

	/**
	 * This does not stop an existing staticSound; tick calls stopStation just before it, which
	 * clears that field.
	 */
	private static void playStatic(class_1937 level, class_2338 pos, class_1144 soundManager, ClientEntry entry) {
		class_3414 staticEvent = ModSounds.getStaticSound();
		if (staticEvent == null) {
			return;
		}
		entry.staticSound = new TawkySoundInstance(staticEvent, class_3419.field_15245, globalVolume, 1.0f, level.method_8409(), pos);
		soundManager.method_4873(entry.staticSound);
	}

	/**
	 * With no chat sound, this returns without touching the station. Otherwise it stops the
	 * station, any chat or ask clip and any static delay, so the station restarts on the first
	 * tick after the chat clip ends.
	 */
	private static void playChat(class_1937 level, class_2338 pos, class_1144 soundManager, ClientEntry entry) {
		class_3414 chatEvent = ModSounds.getChatSound();
		if (chatEvent == null) {
			return;
		}
		stopStation(entry, soundManager);
		if (entry.chatSound != null) {
			soundManager.method_4870(entry.chatSound);
			entry.chatSound = null;
		}
		if (entry.askSound != null) {
			soundManager.method_4870(entry.askSound);
			entry.askSound = null;
		}
		entry.staticDelayTicks = 0;
		entry.chatSound = new TawkySoundInstance(chatEvent, class_3419.field_15245, globalVolume, 1.0f, level.method_8409(), pos);
		soundManager.method_4873(entry.chatSound);
	}

	/**
	 * The ask sound is chosen from the item in the block entity's SLOT_ASK. It does nothing if the
	 * block at pos is not a TawkyBlockEntity.
	 */
	private static void playAsk(class_1937 level, class_2338 pos, class_1144 soundManager, ClientEntry entry) {
		class_2586 blockEntity = level.method_8321(pos);
		if (!(blockEntity instanceof TawkyBlockEntity tawky)) {
			return;
		}
		class_3414 askEvent = ModSounds.getAskSoundForItem(tawky.method_5438(TawkyBlockEntity.SLOT_ASK));
		if (askEvent == null) {
			return;
		}
		stopStation(entry, soundManager);
		if (entry.chatSound != null) {
			soundManager.method_4870(entry.chatSound);
			entry.chatSound = null;
		}
		if (entry.askSound != null) {
			soundManager.method_4870(entry.askSound);
			entry.askSound = null;
		}
		entry.staticDelayTicks = 0;
		entry.askSound = new TawkySoundInstance(askEvent, class_3419.field_15245, globalVolume, 1.0f, level.method_8409(), pos);
		soundManager.method_4873(entry.askSound);
	}

	/**
	 * Leaves chat and ask clips playing; callers that need them stopped do so themselves.
	 */
	private static void stopStation(ClientEntry entry, class_1144 soundManager) {
		if (entry.sound != null) {
			soundManager.method_4870(entry.sound);
			entry.sound = null;
		}
		if (entry.staticSound != null) {
			soundManager.method_4870(entry.staticSound);
			entry.staticSound = null;
		}
		entry.nowPlaying = null;
	}

	// Derives a readable track title from the file name of the chosen sound.
	private static String resolveNowPlaying(class_1113 instance) {
		// Example: a path of "tracks/late_night-mix" becomes "late night mix".
		if (!(instance instanceof class_1102 base)) {
			return null;
		}
		class_1111 sound = base.method_4776();
		// Returns null when method_4776 gives null or either of the class_1144 constants
		// field_5592 or field_42936.
		if (sound == null || sound == class_1144.field_5592 || sound == class_1144.field_42936) {
			return null;
		}
		class_2960 id = sound.method_4767();
		if (id == null) {
			return null;
		}
		String path = id.method_12832();
		int slash = path.lastIndexOf('/');
		// A path that ends in '/' is kept whole.
		if (slash >= 0 && slash + 1 < path.length()) {
			path = path.substring(slash + 1);
		}
		return path.replace('_', ' ').replace('-', ' ').trim();
	}
}
