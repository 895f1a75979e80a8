// Stand-in for Minecraft's chunk generator (not the real game): the generation steps a level runs for each new chunk.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    protected final class_1966 biomeSource;

    public class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }

    // The codec registered for this generator kind.
    protected abstract MapCodec<? extends class_2794> method_28506();

    public MapCodec<? extends class_2794> codec() {
        return method_28506();
    }

    // Fills the chunk's terrain.
    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk);

    // Builds the surface and features of the chunk, writing through the region.
    public abstract void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk);

    // Carves caves into the chunk.
    public abstract void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk);

    // Places the chunk's starting mobs.
    public abstract void method_12107(class_3233 region);

    public abstract int method_16398();

    public abstract int method_33730();

    public abstract int method_12104();

    public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 randomState);

    public abstract class_4966 method_26261(int x, int z, class_5539 heightAccessor, class_7138 randomState);

    public abstract void method_40450(List<String> info, class_7138 randomState, class_2338 pos);
}
