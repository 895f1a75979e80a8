/*
 * Defines star water as an abstract fluid with a source variant and a flowing variant. The base
 * class links the variants to each other, to ModBlocks.STAR_WATER and to an item, and it returns
 * fixed values for the engine's fluid hooks. Both tick hooks it overrides lead into its own
 * four-way horizontal spread. The variants differ only in how they report their level and whether
 * they count as a source.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

public abstract class StarWaterFluid extends class_3609 {
	/**
	 * Fixed order in which spreadHorizontally checks and fills neighbors.
	 */
	private static final class_2350[] HORIZONTAL_DIRECTIONS = new class_2350[] {
		class_2350.field_11043,
		class_2350.field_11034,
		class_2350.field_11035,
		class_2350.field_11039
	};

	@Override
	public class_3611 method_15750() {
		return ModFluids.STAR_WATER_FLOWING;
	}

	@Override
	public class_3611 method_15751() {
		return ModFluids.STAR_WATER;
	}

	@Override
	public class_1792 method_15774() {
		return class_1802.field_8162;
	}

	@Override
	protected boolean method_15737(class_3218 level) {
		return false;
	}

	@Override
	protected void method_15730(class_1936 level, class_2338 pos, class_2680 state) {
	}

	@Override
	protected int method_15733(class_4538 level) {
		return 0;
	}

	@Override
	protected int method_15739(class_4538 level) {
		return 0;
	}

	@Override
	public int method_15789(class_4538 level) {
		return 5;
	}

	@Override
	protected float method_15784() {
		return 100.0F;
	}

	@Override
	protected boolean method_15777(class_3610 state, class_1922 level, class_2338 pos, class_3611 fluid, class_2350 direction) {
		return false;
	}

	@Override
	protected class_2680 method_15790(class_3610 state) {
		// Copies into the block's field_11278 property the value that method_15741 derives from
		// the fluid state.
		return ModBlocks.STAR_WATER.method_9564().method_11657(class_2404.field_11278, method_15741(state));
	}

	@Override
	public void method_15778(class_3218 level, class_2338 pos, class_2680 state, class_3610 fluidState) {
		// An empty fluid state skips spreading; method_15725 makes the same check.
		if (fluidState.method_15769()) {
			return;
		}
		spreadHorizontally(level, pos);
	}

	@Override
	protected void method_15725(class_3218 level, class_2338 pos, class_2680 state, class_3610 fluidState) {
		if (fluidState.method_15769()) {
			return;
		}
		spreadHorizontally(level, pos);
	}

	/**
	 * Each neighbor whose block state reports method_26215 and whose fluid state is empty gets the
	 * state from method_15729(false) with flag 3. That neighbor is then scheduled with the
	 * method_15789 delay of 5. The origin is rescheduled only when at least one neighbor was
	 * filled.
	 */
	private void spreadHorizontally(class_3218 level, class_2338 pos) {
		boolean spread = false;
		for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
			class_2338 target = pos.method_10093(direction);
			if (level.method_8320(target).method_26215() && level.method_8316(target).method_15769()) {
				level.method_8652(target, method_15729(false).method_15759(), 3);
				level.method_64312(target, this, method_15789(level));
				spread = true;
			}
		}
		if (spread) {
			level.method_64312(pos, this, method_15789(level));
		}
	}

	public static class Flowing extends StarWaterFluid {
		@Override
		protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
			super.method_15775(builder);
			// Adds field_15900 after the parent's properties; method_15779 reads it back, whereas
			// Source always reports 8.
			builder.method_11667(new class_2769[] { field_15900 });
		}

		@Override
		public int method_15779(class_3610 state) {
			return state.method_11654(field_15900);
		}

		@Override
		public boolean method_15793(class_3610 state) {
			return false;
		}
	}

	public static class Source extends StarWaterFluid {
		@Override
		public int method_15779(class_3610 state) {
			return 8;
		}

		@Override
		public boolean method_15793(class_3610 state) {
			return true;
		}
	}
}
