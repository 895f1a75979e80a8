/*
 * Persists, per server level, whether the star storm has ended and the game time at which it
 * ended. Missing keys decode as false and 0.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4284;

public final class StarWorldData extends class_18 {
	private static final String DATA_ID = "tawkytheradio_star_world";
	private static final String STORM_ENDED_KEY = "StormEnded";
	private static final String STORM_ENDED_AT_KEY = "StormEndedAt";
	public static final Codec<StarWorldData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.BOOL.optionalFieldOf(STORM_ENDED_KEY, false).forGetter(StarWorldData::isStormEnded),
		Codec.LONG.optionalFieldOf(STORM_ENDED_AT_KEY, 0L).forGetter(StarWorldData::getStormEndedAt)
	).apply(instance, StarWorldData::new));
	public static final class_10741<StarWorldData> TYPE = new class_10741(
		DATA_ID,
		StarWorldData::new,
		CODEC,
		class_4284.field_19212
	);

	private boolean stormEnded;
	private long stormEndedAt;

	public static StarWorldData get(class_3218 level) {
		return level.method_17983().method_17924(TYPE);
	}

	public StarWorldData() {
		this(false, 0L);
	}

	private StarWorldData(boolean stormEnded, long stormEndedAt) {
		this.stormEnded = stormEnded;
		this.stormEndedAt = stormEndedAt;
	}

	public boolean isStormEnded() {
		return stormEnded;
	}

	public long getStormEndedAt() {
		return stormEndedAt;
	}

	/**
	 * No-op when the value is unchanged. Clearing the flag also resets the time to 0, and
	 * method_80 runs only on a real change.
	 */
	public void setStormEnded(boolean stormEnded) {
		if (this.stormEnded == stormEnded) {
			return;
		}
		this.stormEnded = stormEnded;
		if (!stormEnded) {
			this.stormEndedAt = 0L;
		}
		method_80();
	}

	/**
	 * Keeps the first recorded time: mark(1000) and then mark(2000) leaves 1000, while a stored 0
	 * counts as unset and is replaced. method_80 runs on every call, even when nothing changed.
	 */
	public void markStormEnded(long gameTime) {
		if (!stormEnded) {
			stormEnded = true;
		}
		if (stormEndedAt <= 0L) {
			stormEndedAt = gameTime;
		}
		method_80();
	}
}
