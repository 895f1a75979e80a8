/*
 * Takes over result computation in class_1706 for one case: a TAWKY_BLOCK item in the first input
 * slot with the second slot empty yields four TAWKY_SMALL at a cost of 1. Any other input falls
 * through to the normal computation. Slots are read through ItemCombinerMenuAccessor and cost
 * fields written through AnvilMenuAccessor, so both casts rely on this object also carrying those
 * accessor mixins.
 */
package TRT.TawkyTheRadio.mixin;

import TRT.TawkyTheRadio.ModBlocks;

import net.minecraft.class_1263;
import net.minecraft.class_1706;
import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class AnvilMenuMixin {
    @Inject(method = "method_24928", at = @At("HEAD"), cancellable = true)
    private void tawky$createSmallTawkyResult(CallbackInfo ci) {
        ItemCombinerMenuAccessor combiner = (ItemCombinerMenuAccessor) this;
        class_1263 inputSlots = combiner.tawky$getInputSlots();
        class_1731 resultSlots = combiner.tawky$getResultSlots();

        class_1799 base = inputSlots.method_5438(0);
        class_1799 addition = inputSlots.method_5438(1);

        // The item type is matched, not the count, so a stack of any size qualifies; a non-empty
        // second slot leaves vanilla combining in charge.
        if (!base.method_31574(ModBlocks.TAWKY_BLOCK.method_8389()) || !addition.method_7960()) {
            return;
        }

        class_1799 output = new class_1799(ModBlocks.TAWKY_SMALL, 4);
        resultSlots.method_5447(0, output);

        AnvilMenuAccessor anvil = (AnvilMenuAccessor) this;
        class_3915 cost = anvil.tawky$getCost();
        cost.method_17404(1);
        anvil.tawky$setRepairItemCountCost(0);
        anvil.tawky$setOnlyRenaming(false);
        // Cancelling at HEAD skips the original method, which would otherwise overwrite the result
        // and cost set just above.
        ci.cancel();
    }
}
