/*
 * Exposes the mod's items: ten fields take items that ModBlocks already registered, and three
 * register new items through two helpers. Reading ModBlocks fields initializes ModBlocks first, so
 * its block items exist before these lines run. register() adds one item to one group through
 * Fabric's ItemGroupEvents.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
    /**
     * Each of these reads back the class_1792 that method_8389 returns from an already built block
     * instead of registering a second item under the same id.
     */
    public static final class_1792 TAWKY_SMALL = ModBlocks.TAWKY_SMALL.method_8389();
    public static final class_1792 VOIDSTONE_DUST = ModBlocks.VOIDSTONE_DUST.method_8389();
    public static final class_1792 VOID_ASCENSION = ModBlocks.VOID_ASCENSION.method_8389();
    public static final class_1792 STAR_WATER = ModBlocks.STAR_WATER.method_8389();
    public static final class_1792 STAR_AMETHYST = ModBlocks.STAR_AMETHYST.method_8389();
    public static final class_1792 STAR_CRYSTAL = ModBlocks.STAR_CRYSTAL.method_8389();
    public static final class_1792 STAR_SAND = ModBlocks.STAR_SAND.method_8389();
    public static final class_1792 STAR_KELP = ModBlocks.STAR_KELP.method_8389();
    public static final class_1792 VOIDSTONE_SUGAR = ModBlocks.VOIDSTONE_SUGAR.method_8389();
    public static final class_1792 VOIDSTONE_RESIN = ModBlocks.VOIDSTONE_RESIN.method_8389();
    /**
     * ModBlocks registered this block without an item, so its only item comes from here.
     */
    public static final class_1792 BLUE_SLIME_BLOCK = registerNonStackingBlockItem(
            "blue_slime_block",
            ModBlocks.BLUE_SLIME_BLOCK
    );
    public static final class_1792 BLUE_SLIME_ORB = registerItem("blue_slime_orb");
    public static final class_1792 PINK_SLIME_ORB = registerItem("pink_slime_orb");

    private ModItems() {
    }

    /**
     * Plain item with only its registry key set in the settings.
     */
    private static class_1792 registerItem(String path) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        return class_2378.method_10230(
                class_7923.field_41178,
                id,
                new class_1792(new class_1792.class_1793().method_63686(itemKey))
        );
    }

    /**
     * Same as ModBlocks.registerBlockItem except that method_7889(1) is applied to the settings.
     */
    private static class_1792 registerNonStackingBlockItem(String path, class_2248 block) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        return class_2378.method_10230(
                class_7923.field_41178,
                id,
                new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_7889(1))
        );
    }

    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(BLUE_SLIME_ORB);
        });
    }
}
