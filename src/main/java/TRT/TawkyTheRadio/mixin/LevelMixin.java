/*
 * In the star dimension, makes fluid lookups on class_1937 report star water for any block whose
 * boolean property class_2741.field_12508 is present and true, in place of the normal fluid. In
 * other dimensions, and for blocks without that property set, the original lookup runs unchanged.
 */
package TRT.TawkyTheRadio.mixin;

import TRT.TawkyTheRadio.ModFluids;
import TRT.TawkyTheRadio.StarDimensionEvents;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class LevelMixin {
    @Inject(method = "method_8316", at = @At("HEAD"), cancellable = true)
    private void tawky$useStarWaterForWaterlogged(class_2338 pos, CallbackInfoReturnable<class_3610> cir) {
        class_1937 level = (class_1937) (Object) this;
        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return;
        }

        class_2680 state = level.method_8320(pos);
        // Presence is tested first because the value read below assumes the property exists on
        // this state.
        if (!state.method_28498(class_2741.field_12508)) {
            return;
        }
        if (!state.method_11654(class_2741.field_12508)) {
            return;
        }

        // Setting a return value at HEAD cancels the original lookup, so the fluid actually stored
        // at that position is never consulted.
        cir.setReturnValue(ModFluids.STAR_WATER.method_15785());
    }
}
