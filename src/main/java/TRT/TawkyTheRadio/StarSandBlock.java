/*
 * Defines a block with a LIT flag that turns on when method_9591 runs for an entity and turns off
 * again through a tick scheduled STEP_GLOW_TICKS later. It drops one ModBlocks.STAR_SAND item
 * whatever its state.
 */
package TRT.TawkyTheRadio;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

import org.jetbrains.annotations.NotNull;

public class StarSandBlock extends class_2248 {
    public static final class_2746 LIT = class_2741.field_12548;
    public static final int STEP_GLOW_LIGHT_LEVEL = 10;
    private static final int STEP_GLOW_TICKS = 140;

    public StarSandBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(LIT, false));
    }

    @Override
    public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {
        super.method_9591(level, pos, state, entity);
        // When level.method_8608() is true the method returns early, so the flag and the tick are
        // set only on the other side.
        if (level.method_8608()) {
            return;
        }
        // A block that is already lit is not rescheduled, so the glow lasts 140 ticks from the
        // first step, not from the latest one.
        if (state.method_11654(LIT)) {
            return;
        }
        level.method_8652(pos, state.method_11657(LIT, true), 3);
        // The scheduled tick lands in method_9588, which clears the flag.
        level.method_64310(pos, this, STEP_GLOW_TICKS);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // The flag is cleared only if it is still set, which avoids a redundant state write.
        if (state.method_11654(LIT)) {
            level.method_8652(pos, state.method_11657(LIT, false), 3);
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    @Override
    public @NotNull List<class_1799> method_9560(@NotNull class_2680 state, @NotNull class_8567.class_8568 builder) {
        // The drop list ignores both state and builder, so a lit block drops the same single item
        // as an unlit one.
        return List.of(new class_1799(ModBlocks.STAR_SAND.method_8389()));
    }
}
