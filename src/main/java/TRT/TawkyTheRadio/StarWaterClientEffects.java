/*
 * Drives client-side effects for the star dimension after every client world tick. While the
 * player's level is StarDimensionEvents.STAR_DIMENSION, it keeps one looping ambient sound that
 * matches the weather. It also spawns rising drizzle particles around the player and slow
 * particles in a band at the top of the level. While the player stands in star water it leaves a
 * colored trail with an occasional sound. After the storm ends, more particles spawn and a rare
 * chime can play. All state is static and is reset whenever the level is not the star dimension.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class StarWaterClientEffects {
	/**
	 * Thickness in blocks of the roof band, measured down from minY + height.
	 */
	private static final int STAR_WATER_HEIGHT = 52;
	private static final int ROOF_PARTICLES_PER_TICK = 2;
	private static final double ROOF_PARTICLE_RADIUS = 24.0;
	private static final int DRIZZLE_PARTICLES_PER_TICK = 3;
	private static final double DRIZZLE_RADIUS = 18.0;
	private static final double DRIZZLE_VERTICAL_RANGE = 12.0;
	private static final int TRAIL_PARTICLES_PER_TICK = 3;
	private static final float TRAIL_SCALE = 0.55f;
	private static final float TRAIL_VOLUME = 0.35f;
	private static final int TRAIL_SOUND_COOLDOWN_TICKS = 18;
	/**
	 * Compared with the squared distance moved per tick, so the trail needs about 0.039 blocks of
	 * movement between ticks.
	 */
	private static final double TRAIL_SPEED_THRESHOLD_SQ = 0.0015;
	private static final int TRAIL_COLOR = 0x73BFFF;
	/**
	 * For 0x73BFFF these come to about 0.451 red, 0.749 green and 1.0 blue.
	 */
	private static final float TRAIL_RED = ((TRAIL_COLOR >> 16) & 255) / 255.0f;
	private static final float TRAIL_GREEN = ((TRAIL_COLOR >> 8) & 255) / 255.0f;
	private static final float TRAIL_BLUE = (TRAIL_COLOR & 255) / 255.0f;
	private static final float STORM_AMBIENT_VOLUME = 0.45f;
	private static final float CALM_AMBIENT_VOLUME = 0.28f;
	private static final float CALM_CHIME_VOLUME = 0.35f;
	private static final int CALM_CHIME_COOLDOWN_TICKS = 120;
	/**
	 * The sound held by the sound manager and the event it was built from are both null after
	 * stopAmbient, which makes ensureAmbient build a new one.
	 */
	private static class_1113 ambientSound;
	private static class_3414 currentAmbientEvent;
	/**
	 * Trail position from the previous tick; NaN means there is no sample yet, so the first tick
	 * in star water only records a position.
	 */
	private static double lastX = Double.NaN;
	private static double lastY = Double.NaN;
	private static double lastZ = Double.NaN;
	private static int trailSoundCooldown = 0;
	private static int calmChimeCooldown = 0;

	private StarWaterClientEffects() {
	}

	public static void register() {
		ClientTickEvents.END_WORLD_TICK.register(StarWaterClientEffects::tickWorld);
	}

	private static void tickWorld(class_638 level) {
		class_310 client = class_310.method_1551();
		if (client.method_1493()) {
			return;
		}

		if (client.field_1724 == null || level == null) {
			return;
		}

		// Leaving the dimension stops the sound and clears the trail sample and cooldowns, so a
		// return never draws a trail from a stale position.
		if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
			stopAmbient();
			lastX = Double.NaN;
			lastY = Double.NaN;
			lastZ = Double.NaN;
			trailSoundCooldown = 0;
			calmChimeCooldown = 0;
			return;
		}

		boolean stormEnded = isStormEnded(level);
		// Runs every tick so a stopped sound restarts and a weather change swaps the event.
		ensureAmbient(level, stormEnded);

		class_5819 random = level.method_8409();
		int minY = level.method_31607();
		int height = level.method_31605();
		double playerY = client.field_1724.method_23318();
		// Clamped to 0..1. With minY -64 and height 384, a player at Y 128 gives 0.5, so drizzle
		// rises at 0.035 plus up to 0.03 per tick.
		double heightT = (playerY - minY) / height;
		if (heightT < 0.0) {
			heightT = 0.0;
		} else if (heightT > 1.0) {
			heightT = 1.0;
		}
		// With the same level this is 320 - 52 = 268, so roof particles spawn from Y 268 up to
		// just under 319.
		double roofBaseY = minY + height - STAR_WATER_HEIGHT;
		double baseX = client.field_1724.method_23317();
		double baseZ = client.field_1724.method_23321();
		boolean inStarWater = isInStarWater(level, client.field_1724.method_24515());
		double drizzleBaseSpeed = 0.02 + (heightT * 0.03);
		double drizzleSpeedRange = 0.02 + (heightT * 0.02);

		// Once the storm has ended, two extra drizzle and roof particles and one extra trail
		// particle spawn per tick.
		int drizzleCount = stormEnded ? DRIZZLE_PARTICLES_PER_TICK + 2 : DRIZZLE_PARTICLES_PER_TICK;
		for (int i = 0; i < drizzleCount; i++) {
			double x = baseX + (random.method_43058() * 2 - 1) * DRIZZLE_RADIUS;
			double z = baseZ + (random.method_43058() * 2 - 1) * DRIZZLE_RADIUS;
			// Spawns from 10 blocks below the player to 2 blocks above, clamped to one block above
			// the bottom and two below the top of the level.
			double y = playerY - 10.0 + random.method_43058() * DRIZZLE_VERTICAL_RANGE;
			if (y < minY + 1) {
				y = minY + 1;
			} else if (y > minY + height - 2) {
				y = minY + height - 2;
			}

			double dx = (random.method_43058() * 2 - 1) * 0.01;
			double dz = (random.method_43058() * 2 - 1) * 0.01;
			double dy = drizzleBaseSpeed + random.method_43058() * drizzleSpeedRange;
			level.method_8406(class_2398.field_11207, x, y, z, dx, dy, dz);
		}

		// Gathering water particles along the possible water roof.
		int roofCount = stormEnded ? ROOF_PARTICLES_PER_TICK + 2 : ROOF_PARTICLES_PER_TICK;
		for (int i = 0; i < roofCount; i++) {
			double x = baseX + (random.method_43058() * 2 - 1) * ROOF_PARTICLE_RADIUS;
			double z = baseZ + (random.method_43058() * 2 - 1) * ROOF_PARTICLE_RADIUS;
			double y = roofBaseY + random.method_43058() * (STAR_WATER_HEIGHT - 1);
			// Dissipate particles towards the maximum height of the water.
			double dy = 0.002 + random.method_43058() * 0.008;
			level.method_17452(class_2398.field_11207, false, x, y, z, 0.0, dy, 0.0);
		}

		// Counts down on every star-dimension tick, even outside the water.
		if (trailSoundCooldown > 0) {
			trailSoundCooldown--;
		}
		if (inStarWater) {
			double playerX = client.field_1724.method_23317();
			double trailY = playerY + 0.1;
			double playerZ = client.field_1724.method_23321();
			int trailCount = stormEnded ? TRAIL_PARTICLES_PER_TICK + 1 : TRAIL_PARTICLES_PER_TICK;
			if (!Double.isNaN(lastX)) {
				double dx = playerX - lastX;
				double dy = trailY - lastY;
				double dz = playerZ - lastZ;
				double speedSq = dx * dx + dy * dy + dz * dz;
				if (speedSq > TRAIL_SPEED_THRESHOLD_SQ) {
					for (int i = 0; i < trailCount; i++) {
						// With three particles, t is 1/3, 2/3 and 1, so they spread along the
						// segment from last tick's position to the player. Each gets up to 0.2 of
						// sideways jitter and 0.15 of vertical jitter.
						double t = (i + 1) / (double) trailCount;
						double x = class_3532.method_16436(t, lastX, playerX) + (random.method_43058() - 0.5) * 0.4;
						double y = class_3532.method_16436(t, lastY, trailY) + (random.method_43058() - 0.5) * 0.3;
						double z = class_3532.method_16436(t, lastZ, playerZ) + (random.method_43058() - 0.5) * 0.4;
						level.method_8406(new class_2390(TRAIL_COLOR, TRAIL_SCALE), x, y, z, 0.0, 0.01, 0.0);
					}
					if (trailSoundCooldown <= 0) {
						level.method_8486(
							playerX,
							trailY,
							playerZ,
							class_3417.field_26980,
							class_3419.field_15256,
							TRAIL_VOLUME,
							0.9f + random.method_43057() * 0.2f,
							false
						);
						trailSoundCooldown = TRAIL_SOUND_COOLDOWN_TICKS;
					}
				}
			}
			// Updated even when movement is below the threshold, so speed always compares
			// consecutive ticks.
			lastX = playerX;
			lastY = trailY;
			lastZ = playerZ;
		} else {
			// Cleared on leaving the water so re-entering does not draw a line from the exit
			// point.
			lastX = Double.NaN;
			lastY = Double.NaN;
			lastZ = Double.NaN;
		}

		if (stormEnded) {
			if (calmChimeCooldown > 0) {
				calmChimeCooldown--;
			}
			// Once the 120-tick cooldown is over, a chime still needs method_43048(140) to return
			// 0.
			if (calmChimeCooldown <= 0 && random.method_43048(140) == 0) {
				level.method_8486(
					baseX,
					playerY + 0.5,
					baseZ,
					class_3417.field_26980,
					class_3419.field_15256,
					CALM_CHIME_VOLUME,
					0.9f + random.method_43057() * 0.2f,
					false
				);
				calmChimeCooldown = CALM_CHIME_COOLDOWN_TICKS;
			}
		} else {
			// Held at zero during the storm so a chime can play on the first calm tick.
			calmChimeCooldown = 0;
		}
	}

	/**
	 * Only the calm branch has a fallback event, so a null thunder sound returns early and leaves
	 * any current sound as it is. A new sound starts when none exists, when method_4877 reports
	 * false for it, or when the event changed (compared by reference). Otherwise only its volume
	 * is updated.
	 */
	private static void ensureAmbient(class_638 level, boolean stormEnded) {
		class_3414 ambientEvent;
		if (stormEnded) {
			ambientEvent = ModSounds.getWavesOfShadowSound();
			if (ambientEvent == null) {
				ambientEvent = class_3417.field_14951;
			}
		} else {
			ambientEvent = ModSounds.getAmbientThunderSound();
		}
		if (ambientEvent == null) {
			return;
		}
		class_1144 soundManager = class_310.method_1551().method_1483();
		float volume = stormEnded ? CALM_AMBIENT_VOLUME : STORM_AMBIENT_VOLUME;
		if (ambientSound == null || !soundManager.method_4877(ambientSound) || ambientEvent != currentAmbientEvent) {
			stopAmbient();
			ambientSound = new StarDimensionAmbientSound(ambientEvent, volume);
			currentAmbientEvent = ambientEvent;
			soundManager.method_4873(ambientSound);
			return;
		}
		if (ambientSound instanceof StarDimensionAmbientSound ambient) {
			ambient.setVolume(volume);
		}
	}

	private static void stopAmbient() {
		if (ambientSound == null) {
			return;
		}
		class_310.method_1551().method_1483().method_4870(ambientSound);
		ambientSound = null;
		currentAmbientEvent = null;
	}

	private static boolean isInStarWater(class_638 level, class_2338 pos) {
		return level.method_8316(pos).method_15772() == ModFluids.STAR_WATER
			|| level.method_8316(pos).method_15772() == ModFluids.STAR_WATER_FLOWING;
	}

	private static boolean isStormEnded(class_638 level) {
		return !level.method_8419() && !level.method_8546();
	}
}
