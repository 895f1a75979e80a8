/*
 * Coral block that keeps the parent's behaviour except method_9496, which hands every call to
 * StarCoralParticles with the colour fixed at construction; deadBlock goes unchanged to the parent
 * constructor.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2298;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

class StarCoralBlock extends class_2298 {
	private final int particleColor;

	StarCoralBlock(class_2248 deadBlock, int particleColor, class_4970.class_2251 properties) {
		super(deadBlock, properties);
		this.particleColor = particleColor;
	}

	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		StarCoralParticles.spawn(level, pos, random, particleColor);
	}
}
