/*
 * Positioned client sound instance whose only addition is a setVolume that changes its volume
 * after construction.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class TawkySoundInstance extends class_1109 {
    public TawkySoundInstance(class_3414 event, class_3419 source, float volume, float pitch, class_5819 random, class_2338 pos) {
        super(event, source, volume, pitch, random, pos);
    }

    public void setVolume(float volume) {
        // Input is clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.
        this.field_5442 = class_3532.method_15363(volume, 0.0f, 1.0f);
    }
}
