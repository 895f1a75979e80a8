/*
 * Registers the mod's three block entity types in static initializers, each tied to the blocks
 * that may carry it. One type is shared by the two radio blocks, one by the two TV blocks, and one
 * belongs to the blue slime block; all go into class_7923.field_41181 under mod-namespaced ids.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    public static final class_2591<TawkyBlockEntity> TAWKY_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "tawky_block_entity"),
            FabricBlockEntityTypeBuilder.create(TawkyBlockEntity::new, ModBlocks.TAWKY_BLOCK,
                    ModBlocks.TAWKY_SMALL).build()
    );


    public static final class_2591<TvBlockEntity> TV_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "tawky_tv_block_entity"),
            FabricBlockEntityTypeBuilder.create(TvBlockEntity::new,
                ModBlocks.TAWKY_TV, ModBlocks.TAWKY_TV_VERTICAL
            ).build()
    );

        public static final class_2591<BlueSlimeBlockEntity> BLUE_SLIME_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "blue_slime_block_entity"),
            FabricBlockEntityTypeBuilder.create(BlueSlimeBlockEntity::new, ModBlocks.BLUE_SLIME_BLOCK).build()
        );

        /**
         * A private constructor, since only the static fields are used.
         */
        private ModBlockEntities() {
    }

        /**
         * The body is empty; calling it forces class initialization, which runs the three
         * registrations above once.
         */
        public static void register() {
    }
}
