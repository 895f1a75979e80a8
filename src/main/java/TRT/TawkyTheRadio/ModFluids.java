/*
 * Registers two fluid pairs, a source and a flowing form each, into class_7923.field_41173 under
 * mod-namespaced ids when the class initializes.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3609;
import net.minecraft.class_7923;

public final class ModFluids {
    public static final class_3609 VOID_ASCENSION = register(
            "void_ascension",
            new VoidAscensionFluid.Source()
    );

    public static final class_3609 VOID_ASCENSION_FLOWING = register(
            "void_ascension_flowing",
            new VoidAscensionFluid.Flowing()
    );

    public static final class_3609 STAR_WATER = register(
            "star_water",
            new StarWaterFluid.Source()
    );

    public static final class_3609 STAR_WATER_FLOWING = register(
            "star_water_flowing",
            new StarWaterFluid.Flowing()
    );

    private ModFluids() {
    }

    /**
     * Unlike the block and entity helpers, no registry key is built; the fluid instance is
     * registered directly.
     */
    private static class_3609 register(String path, class_3609 fluid) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        return class_2378.method_10230(class_7923.field_41173, id, fluid);
    }

    /**
     * The body is empty; calling it only forces class initialization, which runs the four
     * registrations above.
     */
    public static void register() {
    }
}
