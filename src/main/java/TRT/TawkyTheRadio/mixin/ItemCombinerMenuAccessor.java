/*
 * Exposes the input container and the result container of class_4861, so AnvilMenuMixin can read
 * both inputs and place its own result.
 */
package TRT.TawkyTheRadio.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1731;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4861.class)
public interface ItemCombinerMenuAccessor {
    @Accessor("field_22480")
    class_1263 tawky$getInputSlots();

    @Accessor("field_22479")
    class_1731 tawky$getResultSlots();
}
