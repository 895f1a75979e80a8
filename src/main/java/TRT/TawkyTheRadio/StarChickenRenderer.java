/*
 * Client-only renderer that reuses class_882 and sends every texture lookup to one star chicken
 * texture; method_3885 casts its state to class_10009 and delegates to method_3892, so both
 * overloads return the same value.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10009;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_882;

@Environment(EnvType.CLIENT)
public class StarChickenRenderer extends class_882 {
	private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/entity/star_chicken.png");

	public StarChickenRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public class_2960 method_3892(class_10009 state) {
		return TEXTURE;
	}

	@Override
	public class_2960 method_3885(class_10042 state) {
		return method_3892((class_10009) state);
	}

	public class_10017 method_55269() {
		return super.method_62396();
	}

	@Override
	protected float method_55831(class_10017 state) {
		// The cast requires the state passed here to be a class_10042 at runtime; any other state
		// type throws ClassCastException.
		return super.method_55832((class_10042) state);
	}
}
