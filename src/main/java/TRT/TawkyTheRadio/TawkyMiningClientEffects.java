/*
 * Each client tick, plays a hit sound at a radio block while the attack key is held on it. The hit
 * sound is kept briefly after release, and at most one is active at a time. The sound, its
 * position and the release countdown live in static fields shared across ticks. register must be
 * called for tick to run at all.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public final class TawkyMiningClientEffects {
	private static final int RELEASE_DELAY_TICKS = 2;
	private static TawkyMiningSoundInstance activeSound;
	private static class_2338 activePos;
	private static int releaseTicks;

	private TawkyMiningClientEffects() {
	}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(TawkyMiningClientEffects::tick);
	}

	private static void tick(class_310 client) {
		class_1144 soundManager = client.method_1483();
		if (client.field_1724 == null || client.field_1687 == null) {
			// Leaving the world clears the countdown, so a stale hold does not carry over.
			releaseTicks = 0;
			stop(soundManager);
			return;
		}

		class_3414 hitEvent = ModSounds.getHitSound();
		if (hitEvent == null) {
			releaseTicks = 0;
			stop(soundManager);
			return;
		}

		class_2338 targetPos = getTargetedTawkyPos(client);
		// Mining requires both a targeted radio block and the attack key held down.
		boolean mining = targetPos != null && client.field_1690.field_1886.method_1434();
		if (mining) {
			releaseTicks = RELEASE_DELAY_TICKS;
			// The same target with a still-active sound keeps that sound, with its volume
			// refreshed so global volume changes apply.
			if (activeSound != null && activePos != null && activePos.equals(targetPos) && soundManager.method_4877(activeSound)) {
				activeSound.setVolume(TawkyClientSound.getGlobalVolume());
				return;
			}

			// A new target, or a sound that has ended, replaces the old instance.
			stop(soundManager);

			activePos = targetPos;
			activeSound = new TawkyMiningSoundInstance(hitEvent, targetPos, TawkyClientSound.getGlobalVolume());
			soundManager.method_4873(activeSound);
			return;
		}

		// Keep the sound a few ticks after the attack key is released.
		if (releaseTicks > 0) {
			// With a delay of 2, the two ticks after release only count down, and the third tick
			// stops the sound.
			releaseTicks--;
			if (activeSound != null) {
				activeSound.setVolume(TawkyClientSound.getGlobalVolume());
			}
			return;
		}
		stop(soundManager);
	}

	private static class_2338 getTargetedTawkyPos(class_310 client) {
		// Only block hits qualify, which makes the class_3965 cast valid.
		if (client.field_1765 == null || client.field_1765.method_17783() != class_239.class_240.field_1332) {
			return null;
		}

		class_2338 pos = ((class_3965) client.field_1765).method_17777();
		class_2680 state = client.field_1687.method_8320(pos);
		// Either radio block, TAWKY_BLOCK or TAWKY_SMALL, counts as a target.
		if (!state.method_27852(ModBlocks.TAWKY_BLOCK) && !state.method_27852(ModBlocks.TAWKY_SMALL)) {
			return null;
		}
		return pos;
	}

	private static void stop(class_1144 soundManager) {
		if (activeSound != null) {
			soundManager.method_4870(activeSound);
			activeSound = null;
		}
		// activePos is cleared even when no sound existed, so the next hold always starts a new
		// sound.
		activePos = null;
	}

}
