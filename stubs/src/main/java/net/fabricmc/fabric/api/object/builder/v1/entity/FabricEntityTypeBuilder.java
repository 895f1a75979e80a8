// Stand-in for Fabric API's entity type builder (not the real Fabric API): collects category, factory, size and tracking, then builds the entity type.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;
import net.minecraft.class_5321;

/**
 * Holds the category and factory, with size and tracking that can be changed (range 5, rate 3
 * unless set); build refuses the default negative size, so dimensions must be called before it.
 */
public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 category;
    private final class_1299.Factory<T> factory;
    private class_4048 dimensions = class_4048.method_18384(-1.0F, -1.0F);
    private int trackRange = 5;
    private int updateRate = 3;

    protected FabricEntityTypeBuilder(class_1311 category, class_1299.Factory<T> factory) {
        this.category = category;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 category, class_1299.Factory<T> factory) {
        return new FabricEntityTypeBuilder<>(category, factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) {
        this.trackRange = range;
        return this;
    }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
        this.updateRate = rate;
        return this;
    }

    public class_1299<T> build(class_5321<class_1299<?>> key) {
        if (this.dimensions.width() < 0.0F || this.dimensions.height() < 0.0F) {
            throw new IllegalStateException("Entity type " + key + " needs dimensions");
        }
        return new class_1299<>(this.factory, this.category, this.dimensions, key).setTracking(this.trackRange, this.updateRate);
    }
}
