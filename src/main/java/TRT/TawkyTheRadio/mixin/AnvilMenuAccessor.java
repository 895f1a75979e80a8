/*
 * Exposes three private fields of class_1706 through Mixin-generated accessors, so AnvilMenuMixin
 * can read the cost holder and write the other two fields directly.
 */
package TRT.TawkyTheRadio.mixin;

import net.minecraft.class_1706;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1706.class)
public interface AnvilMenuAccessor {
    @Accessor("field_7770")
    class_3915 tawky$getCost();

    @Accessor("field_7776")
    void tawky$setRepairItemCountCost(int cost);

    @Accessor("field_52566")
    void tawky$setOnlyRenaming(boolean onlyRenaming);
}
