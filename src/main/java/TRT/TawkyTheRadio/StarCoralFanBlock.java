/*
 * Coral fan with the same particle override as StarCoralBlock, plus a fluid override: when the
 * state's class_2230.field_9940 property is true, method_9545 returns
 * ModFluids.STAR_WATER.method_15785() instead of the parent's result.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1937;
import net.minecraft.class_2230;
import net.minecraft.class_2248;
import net.minecraft.class_2297;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

class StarCoralFanBlock extends class_2297 {
	private final int particleColor;

	StarCoralFanBlock(class_2248 deadBlock, int particleColor, class_4970.class_2251 properties) {
		super(deadBlock, properties);
		this.particleColor = particleColor;
	}

	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		StarCoralParticles.spawn(level, pos, random, particleColor);
	}

	@Override
	protected class_3610 method_9545(class_2680 state) {
		return state.method_11654(class_2230.field_9940)
			? ModFluids.STAR_WATER.method_15785()
			: super.method_9545(state);
	}
}
