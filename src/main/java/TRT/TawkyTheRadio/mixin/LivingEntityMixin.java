/*
 * Makes two entity types immune to damage in the star dimension by cancelling
 * class_1309.method_64397 at its start and returning false. For every other entity, and in every
 * other level, the original method runs.
 */
package TRT.TawkyTheRadio.mixin;

import TRT.TawkyTheRadio.StarDimensionEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void tawky$blockStarGhastDamage(class_3218 level, class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (!isStarGhast(entity)) {
            return;
        }

        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return;
        }

        // Returns false in place of the original result, and the original body is skipped
        // entirely, side effects included.
        cir.setReturnValue(false);
    }

    /**
     * Compares the entity's type by identity against two type constants; a match on either one
     * counts.
     */
    private static boolean isStarGhast(class_1309 entity) {
        var type = entity.method_5864();
        return type == class_1299.field_6107 || type == class_1299.field_59668;
    }
}
