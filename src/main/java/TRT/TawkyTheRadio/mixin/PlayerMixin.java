/*
 * Removes the effect of the class_5134.field_51576 attribute on the value returned by
 * class_1657.method_7351 while the player stands in star water. The hook runs after the original
 * method and divides its result by the attribute's current value. This cancels that factor when
 * the original has multiplied by it.
 */
package TRT.TawkyTheRadio.mixin;

import TRT.TawkyTheRadio.ModFluids;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerMixin {
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void tawky$removeStarWaterMiningSlowdown(class_2680 state,
            CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        if (!isInStarWater(player)) {
            return;
        }
        
        var submerged = player
                .method_5996(class_5134.field_51576);
        // A player without this attribute instance keeps the original value.
        if (submerged == null) {
            return;
        }

        double multiplier = submerged.method_6194();
        // Zero or negative values are skipped to avoid dividing by zero or flipping the sign; for
        // example, a value of 0.2 turns a result of 1.0 into 5.0.
        if (multiplier <= 0) {
            return;
        }

        cir.setReturnValue((float) (cir.getReturnValueF() / multiplier));
    }

    private static boolean isInStarWater(class_1657 player) {
        // Samples the block at the position given by the player's three coordinate getters; both
        // source and flowing star water count.
        class_2338 pos = class_2338.method_49637(
                player.method_23317(),
                player.method_23320(),
                player.method_23321());
        class_3610 fluid = player.method_73183().method_8316(pos);
        return fluid.method_15772() == ModFluids.STAR_WATER
                || fluid.method_15772() == ModFluids.STAR_WATER_FLOWING;
    }
}
