// Stand-in for Minecraft's block (not the real game): builds its state definition from appendProperties, keeps a default state, knows its item form and offers drop and shape helpers.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Function;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    /** Codec for a block type: rebuilds the block from its factory with the stored light level and random-tick flag. */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.optionalFieldOf("luminance", 0).forGetter((B block) -> block.settings.luminance(block.method_9564())),
                Codec.BOOL.optionalFieldOf("random_ticks", false).forGetter((B block) -> block.settings.randomTicks)
        ).apply(instance, (Integer light, Boolean ticks) -> {
            class_4970.class_2251 settings = class_4970.class_2251.create().method_9631(state -> light);
            if (ticks) {
                settings.method_9640();
            }
            return factory.apply(settings);
        }));
    }

    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> getStateDefinition() {
        return field_10647;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** The block item made for this block, or air when none was made. */
    @Override
    public class_1792 method_8389() {
        return class_1792.byBlock(this);
    }

    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.cuboid(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /** Drops a stack at the block centre (server side only). */
    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (level.method_8608() || stack.method_7960()) {
            return;
        }
        class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
    }

    /** Drops everything the state's block yields when broken. */
    public static void method_9497(class_2680 state, class_3218 level, class_2338 pos) {
        List<class_1799> drops = state.method_26204().method_9560(state, new class_8567.class_8568(level).at(pos).withState(state));
        for (class_1799 stack : drops) {
            method_9577(level, pos, stack);
        }
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    public void method_9585(class_1936 level, class_2338 pos, class_2680 state) {
    }

    public void method_9586(class_3218 level, class_2338 pos, class_1927 explosion) {
    }

    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
    }

    public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {
    }

    /** Landing on the block; the fall itself (damage) is the entity's part, so nothing extra here. */
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, double fallDistance) {
    }

    @Override
    public String toString() {
        return "Block{" + (settings.registryKey != null ? settings.registryKey : getClass().getSimpleName()) + "}";
    }
}
