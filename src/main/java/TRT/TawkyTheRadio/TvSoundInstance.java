/*
 * Sound instance for a TV that stores the caller's looping flag in field_5446, zeroes field_5451,
 * and lets its volume field change while it exists.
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
public class TvSoundInstance extends class_1109 {
    public TvSoundInstance(class_3414 event, class_3419 source, float volume, float pitch, class_5819 random, class_2338 pos, boolean looping) {
        super(event, source, volume, pitch, random, pos);
        this.field_5446 = looping;
        this.field_5451 = 0;
    }

    @Override
    public boolean method_4785() {
        // Starts even at zero volume, so a muted TV's sound still runs and ends with its movie.
        return true;
    }

    public void setVolume(float volume) {
        // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.field_5442 = class_3532.method_15363(volume, 0.0F, 1.0F);
    }
}
