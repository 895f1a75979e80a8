/*
 * Positional sound centred on a block, with volume kept within 0..1 both at construction and
 * through setVolume. Pitch is fixed at 1 and the other inherited fields are set once in the
 * constructor.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_2338;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class TawkyMiningSoundInstance extends class_1102 {
	public TawkyMiningSoundInstance(class_3414 event, class_2338 pos, float volume) {
		super(event, class_3419.field_15245, class_5819.method_43047());
		this.field_5446 = true;
		this.field_5451 = 0;
		this.field_5442 = class_3532.method_15363(volume, 0.0f, 1.0f);
		this.field_5441 = 1.0f;
		this.field_18936 = false;
		this.field_5440 = class_1113.class_1114.field_5476;
		// Adding 0.5 centres the sound in the block. Example: a block at (10, 64, -3) plays from
		// (10.5, 64.5, -2.5).
		this.field_5439 = pos.method_10263() + 0.5;
		this.field_5450 = pos.method_10264() + 0.5;
		this.field_5449 = pos.method_10260() + 0.5;
	}

	public void setVolume(float volume) {
		// Example: 1.3 is stored as 1.0 and -0.2 as 0.0.
		this.field_5442 = class_3532.method_15363(volume, 0.0f, 1.0f);
	}
}
