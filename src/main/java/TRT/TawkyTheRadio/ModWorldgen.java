/*
 * Registers StarChunkGenerator.CODEC under the mod's star_chunk_generator identifier in the
 * class_7923.field_41157 registry.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModWorldgen {
    private ModWorldgen() {
    }

    public static void register() {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, "star_chunk_generator");
        class_2378.method_10230(class_7923.field_41157, id, StarChunkGenerator.CODEC);
    }
}
