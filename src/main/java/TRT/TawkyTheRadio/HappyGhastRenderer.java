/*
 * Renders using the parent renderer's behaviour but always returns the minecraft namespace's happy
 * ghast texture, whatever the state.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10029;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_905;

@Environment(EnvType.CLIENT)
public class HappyGhastRenderer extends class_905 {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/ghast/happy_ghast.png");

    public HappyGhastRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3972(class_10029 state) {
        return TEXTURE;
    }
}
