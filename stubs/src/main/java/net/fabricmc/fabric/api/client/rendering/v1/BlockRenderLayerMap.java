// Stand-in for Fabric API's block render layer map (not the real Fabric API): which chunk section layer draws each block and fluid.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_11515;
import net.minecraft.class_2248;
import net.minecraft.class_3611;

public final class BlockRenderLayerMap {
    private static final Map<class_2248, class_11515> BLOCKS = new HashMap<>();
    private static final Map<class_3611, class_11515> FLUIDS = new HashMap<>();

    private BlockRenderLayerMap() {
    }

    public static void putBlock(class_2248 block, class_11515 layer) {
        BLOCKS.put(block, layer);
    }

    public static void putFluids(class_11515 layer, class_3611... fluids) {
        for (class_3611 fluid : fluids) {
            FLUIDS.put(fluid, layer);
        }
    }

    /** The layer put for the block, or null (the default solid layer). */
    public static class_11515 getBlockLayer(class_2248 block) {
        return BLOCKS.get(block);
    }

    public static class_11515 getFluidLayer(class_3611 fluid) {
        return FLUIDS.get(fluid);
    }
}
