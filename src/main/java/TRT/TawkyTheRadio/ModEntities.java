/*
 * Builds and registers four entity types when the class initializes, then attaches each type's
 * default attributes in register(). Each static field hands a configured FabricEntityTypeBuilder
 * to the private register helper, which derives an id and registry key, builds the type with that
 * key and registers it. Calling register() initializes the class first, so every type exists
 * before FabricDefaultAttributeRegistry receives it.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEntities {
    /**
     * Each builder sets a spawn group from class_1311, a width and height, a client tracking range
     * of 8 to 12 blocks, and an update interval of 3.
     */
    public static final class_1299<BlueSlimeEntity> BLUE_SLIME = register(
            "blue_slime",
            FabricEntityTypeBuilder.create(class_1311.field_6302, BlueSlimeEntity::new)
                    .dimensions(class_4048.method_18384(0.52F, 0.52F))
                    .trackRangeBlocks(8)
                    .trackedUpdateRate(3)
    );
    public static final class_1299<StarDolphinEntity> STAR_DOLPHIN = register(
            "star_dolphin",
            FabricEntityTypeBuilder.create(class_1311.field_6300, StarDolphinEntity::new)
                    .dimensions(class_4048.method_18384(1.4F, 0.9F))
                    .trackRangeBlocks(10)
                    .trackedUpdateRate(3)
    );
    public static final class_1299<StarChickenEntity> STAR_CHICKEN = register(
            "star_chicken",
            FabricEntityTypeBuilder.create(class_1311.field_6294, StarChickenEntity::new)
                    .dimensions(class_4048.method_18384(0.4F, 0.7F))
                    .trackRangeBlocks(8)
                    .trackedUpdateRate(3)
    );
    public static final class_1299<MagentaGlowSquidEntity> MAGENTA_GLOW_SQUID = register(
            "magenta_glow_squid",
            FabricEntityTypeBuilder.create(class_1311.field_24460, MagentaGlowSquidEntity::new)
                    .dimensions(class_4048.method_18384(1.7F, 3.1F))
                    .trackRangeBlocks(12)
                    .trackedUpdateRate(3)
    );

    private ModEntities() {
    }

    /**
     * The key is derived from the same id used for the registry entry, and builder.build(key)
     * needs it before registration.
     */
    private static <T extends class_1297> class_1299<T> register(String path,
            FabricEntityTypeBuilder<T> builder) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id);
        return class_2378.method_10230(class_7923.field_41177, id, builder.build(key));
    }

    /**
     * Each entity class's createAttributes() supplies the attribute builder for its type; a type
     * missing here gets no default attributes from this class.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(BLUE_SLIME, BlueSlimeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(STAR_DOLPHIN, StarDolphinEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(STAR_CHICKEN, StarChickenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MAGENTA_GLOW_SQUID, MagentaGlowSquidEntity.createAttributes());
    }
}
