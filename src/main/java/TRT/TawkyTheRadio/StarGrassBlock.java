/*
 * A waterloggable block that survives only on star sand, holds star water when waterlogged, and
 * gives off cyan dust particles when dry. Placement sets the waterlogged flag from the fluid at
 * the spot and refuses the spot when survival fails. A neighbour update turns the block to air
 * once survival no longer holds.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarGrassBlock extends class_2248 implements class_3737 {
    public static final MapCodec<StarGrassBlock> CODEC = method_54094(StarGrassBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    private static final int CYAN_COLOR = 0x5CFBFF;
    private static final float PARTICLE_SCALE_MIN = 0.35F;
    private static final float PARTICLE_SCALE_MAX = 0.60F;
    private static final int PARTICLE_CHANCE = 6;

    public StarGrassBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is dry; placement replaces it with a value read from the fluid
        // present.
        this.method_9590(this.field_10647.method_11664().method_11657(WATERLOGGED, false));
    }

    @Override
    public MapCodec<StarGrassBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        var level = context.method_8045();
        var pos = context.method_8037();
        var fluid = level.method_8316(pos);
        // A water-tagged fluid at the spot makes the placed state waterlogged.
        boolean waterlogged = fluid.method_15767(class_3486.field_15517);
        class_2680 state = this.method_9564().method_11657(WATERLOGGED, waterlogged);
        // Returning null refuses placement where the block could not survive.
        return state.method_26184(level, pos) ? state : null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess,
                                     class_2338 pos, class_2350 direction, class_2338 neighborPos,
                                     class_2680 neighborState, class_5819 random) {
        // Any neighbour change rechecks survival, so losing the star sand below breaks the block.
        if (!this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // A waterlogged block asks for a fluid tick, so the star water it holds can flow into a
        // freed neighbour.
        if (state.method_11654(WATERLOGGED)) {
            tickAccess.method_64312(pos, ModFluids.STAR_WATER, ModFluids.STAR_WATER.method_15789(level));
        }
        return state;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        if (!level.method_8320(below).method_27852(ModBlocks.STAR_SAND)) {
            return false;
        }
        var fluid = level.method_8316(pos);
        if (state.method_11654(WATERLOGGED)) {
            return fluid.method_15767(class_3486.field_15517);
        }
        return fluid.method_15769();
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Waterlogged states report star water's default fluid state instead of the inherited
        // fluid.
        return state.method_11654(WATERLOGGED) ? ModFluids.STAR_WATER.method_15785() : super.method_9545(state);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Waterlogged blocks emit no particles.
        if (state.method_11654(WATERLOGGED)) {
            return;
        }
        // nextInt(6) is 0 one time in six, so about one call in six spawns a particle.
        if (random.method_43048(PARTICLE_CHANCE) != 0) {
            return;
        }
        // The spawn point stays inside the block: x and z fall in [0.2, 0.8) and y in [0.2, 0.7)
        // from the block's corner.
        double x = pos.method_10263() + 0.2 + random.method_43058() * 0.6;
        double y = pos.method_10264() + 0.2 + random.method_43058() * 0.5;
        double z = pos.method_10260() + 0.2 + random.method_43058() * 0.6;
        // Scale is uniform in [0.35, 0.60); the particle gets an upward speed of 0.01 to 0.02 and
        // no sideways speed.
        float scale = PARTICLE_SCALE_MIN + random.method_43057() * (PARTICLE_SCALE_MAX - PARTICLE_SCALE_MIN);
        level.method_8406(new class_2390(CYAN_COLOR, scale), x, y, z, 0.0, 0.01 + random.method_43058() * 0.01, 0.0);
    }
}
