/*
 * Draws a second slime body model with the mod's blue texture on top of the base model. The flags
 * field_53333 and method_72997 decide whether the layer draws and which of two render types it
 * uses. In both branches the model is submitted with the state's living-entity overlay.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10067;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_609;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public class BlueSlimeOuterLayer extends class_3887<class_10067, class_609> {
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/entity/blue_slime.png");

    private final class_609 model;

    public BlueSlimeOuterLayer(class_3883<class_10067, class_609> parent, class_5599 modelSet) {
        super(parent);
        // The layer keeps its own model instance so it can be posed and submitted apart from the
        // parent renderer's model.
        model = new class_609(modelSet.method_32072(class_5602.field_27655));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_11659 collector, int packedLight, class_10067 state, float limbSwing, float limbSwingAmount) {
        // There are three cases. With field_53333 clear, the method_76000 type is used whatever
        // method_72997 says. With both set, the method_76018 type is used. With only field_53333
        // set, nothing is drawn.
        boolean outline = state.method_72997() && state.field_53333;
        if (state.field_53333 && !outline) {
            return;
        }
        int overlay = class_922.method_23622(state, 0.0F);
        if (outline) {
            // The two submissions differ only in the render type chosen for TEXTURE.
            collector.method_73529(1).method_73490(
                model,
                state,
                poseStack,
                class_12249.method_76018(TEXTURE),
                packedLight,
                overlay,
                -1,
                null,
                state.field_61821,
                null
            );
        } else {
            collector.method_73529(1).method_73490(
                model,
                state,
                poseStack,
                class_12249.method_76000(TEXTURE),
                packedLight,
                overlay,
                -1,
                null,
                state.field_61821,
                null
            );
        }
    }
}
