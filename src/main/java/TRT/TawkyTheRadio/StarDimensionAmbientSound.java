/*
 * Describes a client-side looping sound whose volume is clamped to the range 0 to 1, both when it
 * is built and when setVolume changes it. The empty method_16896 leaves volume changes to
 * setVolume alone.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class StarDimensionAmbientSound extends class_1102 {
    public StarDimensionAmbientSound(class_3414 event, float volume) {
        super(event, class_3419.field_15256, class_5819.method_43047());
        // Set to repeat with zero delay between loops, at full pitch, relative placement and the
        // attenuation type named by field_5478.
        this.field_5446 = true;
        this.field_5451 = 0;
        // Clamping keeps out-of-range inputs legal: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this.field_5442 = class_3532.method_15363(volume, 0.0F, 1.0F);
        this.field_5441 = 1.0F;
        this.field_18936 = true;
        this.field_5440 = class_1113.class_1114.field_5478;
    }

    @Override
    public void method_16896() {
    }

    public void setVolume(float volume) {
        // Same clamp as the constructor, so callers can fade the loop by passing any float.
        this.field_5442 = class_3532.method_15363(volume, 0.0F, 1.0F);
    }
}
