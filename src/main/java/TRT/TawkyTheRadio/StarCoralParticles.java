/*
 * Shared particle helper for the star coral block classes; each call spawns at most one coloured
 * particle, and only when method_43048(5) returns 0. On each axis the position is the block corner
 * plus 0.2 plus 0.6 times a draw, so a draw of 0.5 lands at the block centre. The scale is 0.35
 * plus 0.3 times a draw, and the particle is given a slight upward motion of 0.01.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_5819;

final class StarCoralParticles {
	private static final int PARTICLE_CHANCE = 5;
	private static final float PARTICLE_SCALE_MIN = 0.35F;
	private static final float PARTICLE_SCALE_MAX = 0.65F;

	private StarCoralParticles() {
	}

	static void spawn(class_1937 level, class_2338 pos, class_5819 random, int color) {
		if (random.method_43048(PARTICLE_CHANCE) != 0) {
			return;
		}

		double x = pos.method_10263() + 0.2D + random.method_43058() * 0.6D;
		double y = pos.method_10264() + 0.2D + random.method_43058() * 0.6D;
		double z = pos.method_10260() + 0.2D + random.method_43058() * 0.6D;
		float scale = PARTICLE_SCALE_MIN
			+ random.method_43057() * (PARTICLE_SCALE_MAX - PARTICLE_SCALE_MIN);

		level.method_8406(new class_2390(color, scale), x, y, z, 0.0D, 0.01D, 0.0D);
	}
}
