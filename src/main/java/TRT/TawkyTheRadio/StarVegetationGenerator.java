/*
 * Decorates one chunk with star plants: kelp columns, dry grass and reeds on exposed sand between
 * seaLevel and topSeaLevel, and seagrass and wet grass on sand beside water. Every public entry
 * draws from the caller's random in a fixed order, so the call order decides which plants a given
 * seed yields. Scans read the region freely, but every write goes through setBlock, which drops
 * anything outside the chunk's 16x16 columns or the [minY, maxY) band. Sand searches return minY -
 * 1 on a miss, and callers test against minY to skip.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3233;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_5819;

public final class StarVegetationGenerator {
	/**
	 * Default states are read once when the class initializes, so the ModBlocks entries must
	 * already exist when this class is first touched.
	 */
	private static final class_2680 STAR_GRASS = ModBlocks.STAR_GRASS.method_9564();
	private static final class_2680 STAR_GRASS_PATCH = ModBlocks.STAR_GRASS_PATCH.method_9564();
	private static final class_2680 STAR_REED = ModBlocks.STAR_REED.method_9564();
	private static final class_2680 STAR_KELP = ModBlocks.STAR_KELP.method_9564();
	private static final class_2680 STAR_KELP_PLANT = ModBlocks.STAR_KELP_PLANT.method_9564();
	private static final class_2680 STAR_SEAGRASS = ModBlocks.STAR_SEAGRASS.method_9564();

	/**
	 * Per-column roll thresholds: a column is tried only when the random float does not exceed the
	 * value, so 0.55 tries about 55% of the 256 columns.
	 */
	private static final float DRY_GRASS_CHANCE = 0.55F;
	private static final float DRY_PATCH_CHANCE = 0.38F;
	private static final float REED_CHANCE = 0.22F;

	/**
	 * Base chances before any multiplier; sprinkleStarSeagrass caps the scaled values at 0.98 and
	 * 0.95.
	 */
	private static final float SEAGRASS_COLUMN_CHANCE = 0.80F;
	private static final float SEAGRASS_FACE_CHANCE = 0.35F;

	/**
	 * Coral forest factors, each further multiplied by the caller's biomeScale.
	 */
	private static final float CORAL_FOREST_KELP_DENSITY_MULT = 1.45F;
	private static final float CORAL_FOREST_SEAGRASS_CHANCE_MULT = 1.35F;
	private static final float CORAL_FOREST_WET_GRASS_CHANCE = 0.32F;

	/**
	 * The target kelp height is drawn uniformly from 2 to 6 inclusive, then cut to the room left.
	 */
	private static final int KELP_MIN_HEIGHT = 2;
	private static final int KELP_MAX_HEIGHT = 6;

	private StarVegetationGenerator() {}

	/**
	 * Runs one full decoration pass: floor kelp below seaLevel, ceiling kelp above topSeaLevel,
	 * then dry grass, reeds and seagrass. All steps share one random, so reordering them changes
	 * the draws each step sees.
	 */
	public static void populate(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel,
			double kelpDensity
	) {
		placeStarKelpColumns(region, random, chunkPos, minY, maxY, seaLevel, false, kelpDensity);
		placeStarKelpColumns(region, random, chunkPos, minY, maxY, topSeaLevel, true, kelpDensity);
		sprinkleDryGrass(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel);
		sprinkleStarReeds(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel);
		sprinkleStarSeagrass(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel);
	}

	/**
	 * Repeats the floor and ceiling kelp passes extraPasses times, treating a negative count as
	 * zero; columns are drawn afresh each pass, so a column may be picked again.
	 */
	public static void addExtraKelpColumns(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel,
			double kelpDensity,
			int extraPasses
	) {
		int passes = Math.max(0, extraPasses);
		for (int i = 0; i < passes; i++) {
			placeStarKelpColumns(region, random, chunkPos, minY, maxY, seaLevel, false, kelpDensity);
			placeStarKelpColumns(region, random, chunkPos, minY, maxY, topSeaLevel, true, kelpDensity);
		}
	}

	/**
	 * Coral forest decoration: extra kelp, boosted seagrass and wet grass, with no dry grass or
	 * reeds. It does not run populate's passes itself.
	 */
	public static void populateCoralForest(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel,
			double crystalDensity,
			float biomeScale
	) {
		// Density is clamped to [0, 1]; for example crystalDensity 0.5 and biomeScale 1.0 give
		// 0.725, so each kelp pass makes 6 + floor(5.8) = 11 attempts.
		double kelpDensity = Math.min(1.0D, Math.max(0.0D, crystalDensity * CORAL_FOREST_KELP_DENSITY_MULT * biomeScale));
		// Rounded to the nearest whole pass: scale 1.0 gives 2, scale 0.2 gives round(0.4) = 0,
		// and a negative scale is held at 0.
		int extraKelpPasses = Math.max(0, Math.round(2.0F * biomeScale));
		addExtraKelpColumns(
			region,
			random,
			chunkPos,
			minY,
			maxY,
			seaLevel,
			topSeaLevel,
			kelpDensity,
			extraKelpPasses
		);
		// With biomeScale 1.0 this is 1.35, so the column chance 0.8 * 1.35 = 1.08 is capped to
		// 0.98 and the face chance becomes 0.4725.
		float seagrassMult = CORAL_FOREST_SEAGRASS_CHANCE_MULT * biomeScale;
		sprinkleStarSeagrass(
			region,
			random,
			chunkPos,
			minY,
			maxY,
			seaLevel,
			topSeaLevel,
			seagrassMult
		);
		sprinkleWetStarGrass(
			region,
			random,
			chunkPos,
			minY,
			maxY,
			seaLevel,
			topSeaLevel,
			biomeScale
		);
	}

	private static void sprinkleDryGrass(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel
	) {
		// Dry plants need at least two layers between the seas: seaLevel 60 with topSeaLevel 62
		// returns here, while 63 lets findDrySandSurface scan y 62 down to 61.
		if (topSeaLevel <= seaLevel + 2) {
			return;
		}

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				if (random.method_43057() > DRY_GRASS_CHANCE) {
					continue;
				}

				int x = chunkPos.method_8326() + dx;
				int z = chunkPos.method_8328() + dz;
				// Finds the highest sand in this column that is open to the air, between the two
				// water levels.
				int surfaceY = findDrySandSurface(region, x, z, minY, maxY, seaLevel, topSeaLevel);
				if (surfaceY < minY) {
					continue;
				}

				// Sand with water within a 13x13 square, at its own level or one below, gets the
				// higher patch chance; other sand gets a smaller fixed chance.
				boolean nearWater = touchesStarWater(region, x, surfaceY, z, 6);
				float patchChance = nearWater ? DRY_PATCH_CHANCE : 0.133F;
				boolean patch = random.method_43057() < patchChance;
				// The plant goes on top of the sand; tryPlaceDryPlant rechecks air, absence of
				// fluid and sand beneath.
				tryPlaceDryPlant(region, chunkPos, x, surfaceY + 1, z, minY, maxY, patch ? STAR_GRASS_PATCH : STAR_GRASS);
			}
		}
	}

	private static void sprinkleStarReeds(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel
	) {
		if (topSeaLevel <= seaLevel + 2) {
			return;
		}

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				if (random.method_43057() > REED_CHANCE) {
					continue;
				}

				int x = chunkPos.method_8326() + dx;
				int z = chunkPos.method_8328() + dz;
				int surfaceY = findDrySandSurface(region, x, z, minY, maxY, seaLevel, topSeaLevel);
				// Reeds need water within a 5x5 square, much tighter than grass, so they appear
				// only near water.
				if (surfaceY < minY || !touchesStarWater(region, x, surfaceY, z, 2)) {
					continue;
				}

				tryPlaceDryPlant(region, chunkPos, x, surfaceY + 1, z, minY, maxY, STAR_REED);
			}
		}
	}

	private static void sprinkleStarSeagrass(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel
	) {
		sprinkleStarSeagrass(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, 1.0F);
	}

	private static void sprinkleStarSeagrass(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel,
			float chanceMult
	) {
		float columnChance = Math.min(0.98F, SEAGRASS_COLUMN_CHANCE * chanceMult);
		float faceChance = Math.min(0.95F, SEAGRASS_FACE_CHANCE * chanceMult);

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				int x = chunkPos.method_8326() + dx;
				int z = chunkPos.method_8328() + dz;

				// Two independent rolls per column: one for the lower seabed, scanned down from
				// just under seaLevel, and one for sand above topSeaLevel, scanned up to maxY - 2.
				if (random.method_43057() < columnChance) {
					int bottomY = findStarSandInRange(region, x, z, seaLevel - 1, minY + 1, -1);
					if (bottomY >= minY) {
						// The sand found already touches water on some face, but each face is
						// still rolled and checked on its own.
						placeSeagrassAroundSupport(region, random, chunkPos, new class_2338(x, bottomY, z), minY, maxY, faceChance);
					}
				}

				if (random.method_43057() < columnChance) {
					int topY = findStarSandInRange(region, x, z, topSeaLevel + 1, maxY - 2, 1);
					if (topY >= minY) {
						placeSeagrassAroundSupport(region, random, chunkPos, new class_2338(x, topY, z), minY, maxY, faceChance);
					}
				}
			}
		}
	}

	private static void placeSeagrassAroundSupport(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			class_2338 supportPos,
			int minY,
			int maxY,
			float faceChance
	) {
		// Returns at once for any position that is not star sand.
		if (!region.method_8320(supportPos).method_27852(ModBlocks.STAR_SAND)) {
			return;
		}

		for (class_2350 face : class_2350.values()) {
			if (random.method_43057() > faceChance) {
				continue;
			}

			class_2338 target = supportPos.method_10093(face);
			// Faces that lead into a neighbouring column outside the chunk are skipped rather than
			// written.
			if (!isInChunk(chunkPos, target, minY, maxY) || !isStarWater(region.method_8316(target))) {
				continue;
			}

			class_2680 targetState = region.method_8320(target);
			// Only air or a block holding water is replaced; solid neighbours are left in place.
			if (!(targetState.method_26215() || isStarWater(targetState.method_26227()))) {
				continue;
			}

			// The plant faces back toward the sand it grows from and is stored waterlogged.
			class_2680 seagrass = STAR_SEAGRASS
				.method_11657(StarSeagrassBlock.FACING, face.method_10153())
				.method_11657(StarSeagrassBlock.WATERLOGGED, true);
			setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), seagrass, minY, maxY);
		}
	}

	private static void sprinkleWetStarGrass(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel,
			float biomeScale
	) {
		// Scale 1.0 gives 0.32 and scale 2.0 gives 0.64; anything above about 2.03 hits the 0.65
		// cap, and a scale of zero or below skips the pass.
		float chance = Math.min(0.65F, CORAL_FOREST_WET_GRASS_CHANCE * biomeScale);
		if (chance <= 0.0F) {
			return;
		}

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				if (random.method_43057() > chance) {
					continue;
				}

				int x = chunkPos.method_8326() + dx;
				int z = chunkPos.method_8328() + dz;

				// A selected column tries both the lower seabed and the sand above the upper
				// level; each call returns quietly on a miss.
				tryPlaceWetGrassColumn(region, random, chunkPos, x, z, seaLevel - 1, minY + 1, -1, minY, maxY);
				tryPlaceWetGrassColumn(region, random, chunkPos, x, z, topSeaLevel + 1, maxY - 2, 1, minY, maxY);
			}
		}
	}

	private static void tryPlaceWetGrassColumn(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int x,
			int z,
			int startY,
			int endY,
			int step,
			int minY,
			int maxY
	) {
		int sandY = findStarSandInRange(region, x, z, startY, endY, step);
		if (sandY < minY) {
			return;
		}

		// The grass sits in the cell directly above the sand; it needs no chunk check here because
		// setBlock clips the write.
		class_2338 target = new class_2338(x, sandY + 1, z);
		if (target.method_10264() < minY || target.method_10264() >= maxY) {
			return;
		}

		if (!isStarWater(region.method_8316(target))) {
			return;
		}

		class_2680 existing = region.method_8320(target);
		// The cell must both hold water and be either the star water block itself or air.
		if (!(existing.method_27852(ModBlocks.STAR_WATER) || existing.method_26215())) {
			return;
		}

		boolean patch = random.method_43057() < 0.35F;
		class_2680 plant = patch ? STAR_GRASS_PATCH : STAR_GRASS;
		// The property is set only if the state declares it, because setting an undeclared
		// property on a block state throws.
		if (plant.method_28498(StarGrassBlock.WATERLOGGED)) {
			plant = plant.method_11657(StarGrassBlock.WATERLOGGED, true);
		}
		if (plant.method_28498(StarGrassPatchBlock.WATERLOGGED)) {
			plant = plant.method_11657(StarGrassPatchBlock.WATERLOGGED, true);
		}
		setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), plant, minY, maxY);
	}

	private static void placeStarKelpColumns(
			class_3233 region,
			class_5819 random,
			class_1923 chunkPos,
			int minY,
			int maxY,
			int seaLevel,
			boolean ceiling,
			double kelpDensity
	) {
		// Density 0 gives 6 random columns per pass and density 1 gives 14; columns are drawn with
		// replacement, so repeats are possible.
		int attempts = 6 + (int)Math.floor(kelpDensity * 8.0D);

		for (int i = 0; i < attempts; i++) {
			int x = chunkPos.method_8326() + random.method_43048(16);
			int z = chunkPos.method_8328() + random.method_43048(16);
			// Ceiling columns search upward from just above the given level; floor columns search
			// downward from just under it.
			int sandY = ceiling
				? findStarSandInRange(region, x, z, seaLevel + 1, maxY - 2, 1)
				: findStarSandInRange(region, x, z, seaLevel - 1, minY + 1, -1);
			if (sandY < minY) {
				continue;
			}

			int startY = sandY + 1;
			if (startY < minY || startY >= maxY) {
				continue;
			}

			// Floor kelp ends below seaLevel - 1: sand at 58 with seaLevel 63 gives startY 59 and
			// room 3, so at most y 59 to 61. Ceiling kelp may reach maxY - 2.
			int maxHeight = ceiling ? ((maxY - 1) - startY) : ((seaLevel - 1) - startY);
			if (maxHeight <= 0) {
				continue;
			}

			int targetHeight = KELP_MIN_HEIGHT + random.method_43048(KELP_MAX_HEIGHT - KELP_MIN_HEIGHT + 1);
			int height = Math.min(targetHeight, maxHeight);

			for (int step = 0; step < height; step++) {
				int y = startY + step;
				class_2338 pos = new class_2338(x, y, z);
				// Growth stops at the first block without water, so a column can end up shorter
				// than height. Its top block is the kelp head either way.
				if (!isStarWater(region.method_8316(pos))) {
					break;
				}

				// Looking at the cell above is what gives an early-stopped column its head, since
				// the break only happens on the following step.
				class_2680 place = step == height - 1 || !isStarWater(region.method_8316(pos.method_10084())) ? STAR_KELP : STAR_KELP_PLANT;
				setBlock(region, chunkPos, x, y, z, place, minY, maxY);
			}
		}
	}

	/**
	 * Scans downward from just under topSeaLevel (and never above maxY - 2) to seaLevel + 1. It
	 * returns the first star sand with an empty, fluid-free block above it, or minY - 1 if none is
	 * found.
	 */
	private static int findDrySandSurface(
			class_3233 region,
			int x,
			int z,
			int minY,
			int maxY,
			int seaLevel,
			int topSeaLevel
	) {
		// Starting no higher than maxY - 2 keeps the block above each candidate inside the band.
		int startY = Math.min(topSeaLevel - 1, maxY - 2);
		for (int y = startY; y > seaLevel; y--) {
			class_2338 pos = new class_2338(x, y, z);
			if (!region.method_8320(pos).method_27852(ModBlocks.STAR_SAND)) {
				continue;
			}

			class_2338 above = pos.method_10084();
			if (above.method_10264() < maxY
				&& region.method_8320(above).method_26215()
				&& region.method_8316(above).method_15769()) {
				return y;
			}
		}

		return minY - 1;
	}

	/**
	 * Returns the first star sand touching water on any of its six faces, scanning from startY
	 * toward endY in the direction of step, or minY - 1 if none is found. Callers treat any result below
	 * minY as a miss.
	 */
	private static int findStarSandInRange(class_3233 region, int x, int z, int startY, int endY, int step) {
		// Bounds come from the region itself, not from the caller's minY and maxY, and a miss
		// returns this region's bottom minus one.
		int minY = region.method_31607();
		int maxY = minY + region.method_31605();
		int y = startY;
		// Both ends are clamped into the region; if the clamped start is already past the end in
		// the step direction, the loop runs zero times and the search misses.
		int clampedEnd = Math.min(Math.max(endY, minY), maxY - 1);
		int clampedStart = Math.min(Math.max(startY, minY), maxY - 1);

		// A zero step would never advance the loop, so it is refused up front.
		if (step == 0) {
			return minY - 1;
		}

		if (step > 0) {
			for (y = clampedStart; y <= clampedEnd; y += step) {
				class_2338 pos = new class_2338(x, y, z);
				if (region.method_8320(pos).method_27852(ModBlocks.STAR_SAND) && hasStarWaterNeighbor(region, pos)) {
					return y;
				}
			}
		} else {
			for (y = clampedStart; y >= clampedEnd; y += step) {
				class_2338 pos = new class_2338(x, y, z);
				if (region.method_8320(pos).method_27852(ModBlocks.STAR_SAND) && hasStarWaterNeighbor(region, pos)) {
					return y;
				}
			}
		}

		return minY - 1;
	}

	private static void tryPlaceDryPlant(
			class_3233 region,
			class_1923 chunkPos,
			int x,
			int y,
			int z,
			int minY,
			int maxY,
			class_2680 plant
	) {
		if (y < minY || y >= maxY) {
			return;
		}

		class_2338 pos = new class_2338(x, y, z);
		if (!isInChunk(chunkPos, pos, minY, maxY)) {
			return;
		}

		// Only an empty, dry cell on sand takes a dry plant, so existing blocks and water are
		// never overwritten here.
		if (!region.method_8320(pos).method_26215()) {
			return;
		}

		if (!region.method_8316(pos).method_15769()) {
			return;
		}

		class_2338 below = pos.method_10074();
		if (!region.method_8320(below).method_27852(ModBlocks.STAR_SAND)) {
			return;
		}

		setBlock(region, chunkPos, x, y, z, plant, minY, maxY);
	}

	private static boolean touchesStarWater(class_3233 region, int x, int y, int z, int radius) {
		// Checks (2r+1)^2 columns at two heights, so radius 6 means up to 338 fluid reads; it
		// returns at the first hit.
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				class_2338 pos = new class_2338(x + dx, y, z + dz);
				if (isStarWater(region.method_8316(pos))) {
					return true;
				}

				class_2338 below = pos.method_10074();
				if (isStarWater(region.method_8316(below))) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean isInChunk(class_1923 chunkPos, class_2338 pos, int minY, int maxY) {
		if (pos.method_10264() < minY || pos.method_10264() >= maxY) {
			return false;
		}

		// The chunk end coordinates are inclusive (start + 15), hence the > and <= comparisons.
		if (pos.method_10263() < chunkPos.method_8326() || pos.method_10263() > chunkPos.method_8327()) {
			return false;
		}

		return pos.method_10260() >= chunkPos.method_8328() && pos.method_10260() <= chunkPos.method_8329();
	}

	private static void setBlock(
		class_3233 region,
		class_1923 chunkPos,
		int x,
		int y,
		int z,
		class_2680 state,
		int minY,
		int maxY
	) {
		// Single gate for all writes: scans may read neighbouring columns, but nothing is ever
		// written outside this chunk and band.
		if (y < minY || y >= maxY) {
			return;
		}

		if (x < chunkPos.method_8326() || x > chunkPos.method_8327()) {
			return;
		}

		if (z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
			return;
		}

		region.method_30092(new class_2338(x, y, z), state, 260, 0);
	}

	private static boolean hasStarWaterNeighbor(class_3233 region, class_2338 pos) {
		for (class_2350 direction : class_2350.values()) {
			// Checks all six faces, including above and below.
			if (isStarWater(region.method_8316(pos.method_10093(direction)))) {
				return true;
			}
		}

		return false;
	}

	private static boolean isStarWater(class_3610 state) {
		// Vanilla water also counts here, so vegetation grows beside either fluid.
		return state.method_15772() == ModFluids.STAR_WATER
			|| state.method_15772() == ModFluids.STAR_WATER_FLOWING
			|| state.method_15772() == class_3612.field_15910;
	}
}
