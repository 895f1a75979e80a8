/*
 * Client-only renderer that draws the magenta glow squid through the base squid renderer, with a
 * mod texture and a stretched scale. It builds two squid models from two model layers and returns
 * one fixed texture for every state. The bridge methods cast the base state types down to
 * class_10069 and forward to the texture and scale methods, so they rely on receiving only that
 * state type.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10069;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_5789;
import net.minecraft.class_610;

@Environment(EnvType.CLIENT)
public class MagentaGlowSquidRenderer extends class_5789 {
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/entity/magenta_glow_squid.png");

    public MagentaGlowSquidRenderer(class_5617.class_5618 context) {
        super(
                context,
                new class_610(context.method_32170().method_32072(class_5602.field_27659)),
                new class_610(context.method_32170().method_32072(class_5602.field_28456))
        );
    }

    public class_2960 method_33431(class_10069 state) {
        return TEXTURE;
    }

    protected void scale(class_10069 state, class_4587 poseStack) {
        // Height is stretched nearly twice as much as width and depth (3.9 against 2.1).
        poseStack.method_22905(2.1F, 3.9F, 2.1F);
    }

    /**
     * These overrides route the base-class state types to the squid-specific methods.
     */
    protected void method_4042(class_10042 state, class_4587 poseStack) {
        this.scale((class_10069)state, poseStack);
    }

    public class_2960 method_3885(class_10042 state) {
        return this.method_33431((class_10069)state);
    }

    public class_10017 method_55269() {
        return super.method_62542();
    }

    protected float method_55831(class_10017 state) {
        return super.method_55832((class_10042)state);
    }
}
