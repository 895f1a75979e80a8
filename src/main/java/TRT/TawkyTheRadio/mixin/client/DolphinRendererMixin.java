/*
 * On the client, swaps the texture returned by class_888.method_3903 for the mod's amethyst
 * dolphin texture whenever the client's current level is the star_world dimension. If no level is
 * loaded, or in any other dimension, the original texture lookup runs.
 */
package TRT.TawkyTheRadio.mixin.client;

import TRT.TawkyTheRadio.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10012;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_888;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_888.class)
public class DolphinRendererMixin {
    private static final class_2960 AMETHYST_TEXTURE = class_2960.method_60655(
            TawkyTheRadio.MOD_ID,
            "textures/entity/dolphin_amethyst.png");
    /**
     * The key is rebuilt here from the mod id and "star_world" rather than taken from
     * StarDimensionEvents, so this path must match the dimension's id or the check never succeeds.
     */
    private static final class_5321<class_1937> STAR_DIMENSION = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "star_world"));

    @Inject(method = "method_3903(Lnet/minecraft/class_10012;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true)
    private void tawky$useAmethystTexture(class_10012 state, CallbackInfoReturnable<class_2960> cir) {
        class_310 client = class_310.method_1551();
        // Without a loaded level there is no dimension to compare, so the original texture is
        // used.
        if (client.field_1687 == null)
            return;
        if (!client.field_1687.method_27983().equals(STAR_DIMENSION)) {
            return;
        }
        // The state argument is ignored, so every dolphin rendered in that dimension gets the same
        // texture.
        cir.setReturnValue(AMETHYST_TEXTURE);
    }
}
