/*
 * Draws the star dolphin with the usual dolphin renderer but with a fixed texture, the vanilla
 * deepslate redstone ore block texture. The remaining methods bridge the generic render-state
 * types to the dolphin ones by casting and forwarding to the inherited methods.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10012;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_888;

@Environment(EnvType.CLIENT)
public class StarDolphinRenderer extends class_888 {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/deepslate_redstone_ore.png");

    public StarDolphinRenderer(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * The render state is ignored, so every star dolphin looks the same.
     */
    public class_2960 method_3903(class_10012 state) {
        return TEXTURE;
    }

    public class_2960 method_3885(class_10042 state) {
        // The cast assumes the state came from this renderer's own state type.
        return this.method_3903((class_10012) state);
    }

    public class_10017 method_55269() {
        return super.method_62410();
    }

    protected float method_55831(class_10017 state) {
        return super.method_55832((class_10042)state);
    }
}
