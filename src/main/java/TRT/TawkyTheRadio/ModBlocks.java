/*
 * Creates and registers all the mod's blocks as static fields, each through one of two helpers
 * that build a namespaced id, attach a registry key to the settings, run a factory, and register
 * the result. registerBlock also registers an item for each block under the same id. Static fields
 * initialize in textual order the first time the class is initialized, so the first call to
 * register() runs every registration before its own body. register() then adds thirty-five of the
 * blocks to three item groups through Fabric's ItemGroupEvents.
 */
package TRT.TawkyTheRadio;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModBlocks {
    /**
     * Every star coral block, plant, fan and wall fan returns this value from its per-state
     * function, whatever the state.
     */
    private static final int STAR_CORAL_LIGHT = 4;
    /**
     * Each value goes to exactly four constructors: the block, plant, fan and wall fan of one
     * coral kind. Editing one value changes all four.
     */
    private static final int STAR_TUBE_CORAL_COLOR = 0x5DA5FF;
    private static final int STAR_BRAIN_CORAL_COLOR = 0xFF7CCB;
    private static final int STAR_BUBBLE_CORAL_COLOR = 0xB76CFF;
    private static final int STAR_FIRE_CORAL_COLOR = 0xFF6B3D;

    /**
     * Settings are copied from class_2246.field_10340 and method_22488 is applied. The per-state
     * function returns TawkyBlock.LIT_LIGHT_LEVEL when the state's TawkyBlock.LIT is true, and 0
     * otherwise.
     */
    public static final class_2248 TAWKY_BLOCK = registerBlock(
            "tawky_block",
            class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()
                    .method_9631(state -> state.method_11654(TawkyBlock.LIT) ? TawkyBlock.LIT_LIGHT_LEVEL : 0),
            TawkyBlock::new
    );

    /**
     * Same settings chain and TawkyBlock factory as TAWKY_BLOCK; only the id differs, so both
     * blocks read the same LIT property.
     */
    public static final class_2248 TAWKY_SMALL = registerBlock(
            "tawky_small",
            class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()
                    .method_9631(state -> state.method_11654(TawkyBlock.LIT) ? TawkyBlock.LIT_LIGHT_LEVEL : 0),
            TawkyBlock::new
    );

    /**
     * Unlike the Tawky blocks, the lit value here is the literal 8 rather than a shared constant.
     * The function returns 8 when TvBlock.LIT is true and 0 when it is false.
     */
    public static final class_2248 TAWKY_TV = registerBlock(
            "tawky_tv",
            class_4970.class_2251.method_9630(class_2246.field_10458).method_22488()
                    .method_9631(state -> state.method_11654(TvBlock.LIT) ? 8 : 0),
            TvBlock::new
    );

    /**
     * The factory is TvVerticalBlock, but the per-state function reads TvBlock.LIT. Every state
     * this block produces must therefore carry that property.
     */
    public static final class_2248 TAWKY_TV_VERTICAL = registerBlock(
            "tawky_tv_vertical",
            class_4970.class_2251.method_9630(class_2246.field_10458).method_22488()
                    .method_9631(state -> state.method_11654(TvBlock.LIT) ? 8 : 0),
            TvVerticalBlock::new
    );

    /**
     * Copies class_2246.field_10091 and applies method_9634 and method_22488, with no per-state
     * function. VOIDSTONE_SUGAR uses the same chain.
     */
    public static final class_2248 VOIDSTONE_DUST = registerBlock(
            "voidstone_dust",
            class_4970.class_2251.method_9630(class_2246.field_10091).method_9634().method_22488(),
            VoidstoneDustBlock::new
    );

    /**
     * VOID_ASCENSION and STAR_WATER share one chain from class_2246.field_10382. Both predicates
     * passed to method_26243 and method_26245 return false for every state and position. The two
     * blocks differ only in the constant (14 here, 3 for STAR_WATER) and the factory.
     */
    public static final class_2248 VOID_ASCENSION = registerBlock(
            "void_ascension",
            class_4970.class_2251.method_9630(class_2246.field_10382).method_9634().method_22488()
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)
                    .method_9631(state -> 14),
            VoidAscensionBlock::new
    );

    public static final class_2248 STAR_WATER = registerBlock(
            "star_water",
            class_4970.class_2251.method_9630(class_2246.field_10382).method_9634().method_22488()
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)
                    .method_9631(state -> 3),
            StarWaterBlock::new
    );

    /**
     * Constant 12, like STAR_CRYSTAL, but this chain omits the method_22488 call that STAR_CRYSTAL
     * applies.
     */
    public static final class_2248 STAR_AMETHYST = registerBlock(
            "star_amethyst",
            class_4970.class_2251.method_9630(class_2246.field_27159)
                    .method_9631(state -> 12),
            StarAmethystBlock::new
    );

    public static final class_2248 STAR_CRYSTAL = registerBlock(
            "star_crystal",
            class_4970.class_2251.method_9630(class_2246.field_27161).method_22488()
                    .method_9631(state -> 12),
            StarCrystalBlock::new
    );

    /**
     * Returns StarSandBlock.STEP_GLOW_LIGHT_LEVEL only while the state's StarSandBlock.LIT is
     * true, and 0 otherwise.
     */
    public static final class_2248 STAR_SAND = registerBlock(
            "star_sand",
            class_4970.class_2251.method_9630(class_2246.field_10102)
                    .method_9631(state -> state.method_11654(StarSandBlock.LIT) ? StarSandBlock.STEP_GLOW_LIGHT_LEVEL : 0),
            StarSandBlock::new
    );

    /**
     * The only block built with the plain class_2248 constructor and no subclass. It returns the
     * constant 15.
     */
    public static final class_2248 CENTERIUM = registerBlock(
            "centerium",
            class_4970.class_2251.method_9630(class_2246.field_10153).method_9631(state -> 15),
            class_2248::new
    );

    /**
     * Each coral entry copies settings from one class_2246 field and passes a second class_2246
     * field plus a shared value to its constructor. For tube, settings come from field_10309, and
     * the constructor gets field_10614 and STAR_TUBE_CORAL_COLOR.
     */
    public static final class_2248 STAR_TUBE_CORAL_BLOCK = registerBlock(
            "star_tube_coral_block",
            class_4970.class_2251.method_9630(class_2246.field_10309).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralBlock(class_2246.field_10614, STAR_TUBE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BRAIN_CORAL_BLOCK = registerBlock(
            "star_brain_coral_block",
            class_4970.class_2251.method_9630(class_2246.field_10629).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralBlock(class_2246.field_10264, STAR_BRAIN_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BUBBLE_CORAL_BLOCK = registerBlock(
            "star_bubble_coral_block",
            class_4970.class_2251.method_9630(class_2246.field_10000).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralBlock(class_2246.field_10396, STAR_BUBBLE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_FIRE_CORAL_BLOCK = registerBlock(
            "star_fire_coral_block",
            class_4970.class_2251.method_9630(class_2246.field_10516).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralBlock(class_2246.field_10111, STAR_FIRE_CORAL_COLOR, settings)
    );

    /**
     * The plants repeat the coral-block pattern with StarCoralPlantBlock, each pairing its own two
     * class_2246 fields with the same per-kind value.
     */
    public static final class_2248 STAR_TUBE_CORAL = registerBlock(
            "star_tube_coral",
            class_4970.class_2251.method_9630(class_2246.field_10125).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralPlantBlock(class_2246.field_10082, STAR_TUBE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BRAIN_CORAL = registerBlock(
            "star_brain_coral",
            class_4970.class_2251.method_9630(class_2246.field_10339).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralPlantBlock(class_2246.field_10572, STAR_BRAIN_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BUBBLE_CORAL = registerBlock(
            "star_bubble_coral",
            class_4970.class_2251.method_9630(class_2246.field_10134).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralPlantBlock(class_2246.field_10296, STAR_BUBBLE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_FIRE_CORAL = registerBlock(
            "star_fire_coral",
            class_4970.class_2251.method_9630(class_2246.field_10618).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralPlantBlock(class_2246.field_10579, STAR_FIRE_CORAL_COLOR, settings)
    );

    /**
     * The fans repeat the pattern with StarCoralFanBlock.
     */
    public static final class_2248 STAR_TUBE_CORAL_FAN = registerBlock(
            "star_tube_coral_fan",
            class_4970.class_2251.method_9630(class_2246.field_10053).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralFanBlock(class_2246.field_10448, STAR_TUBE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BRAIN_CORAL_FAN = registerBlock(
            "star_brain_coral_fan",
            class_4970.class_2251.method_9630(class_2246.field_10079).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralFanBlock(class_2246.field_10097, STAR_BRAIN_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BUBBLE_CORAL_FAN = registerBlock(
            "star_bubble_coral_fan",
            class_4970.class_2251.method_9630(class_2246.field_10427).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralFanBlock(class_2246.field_10047, STAR_BUBBLE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_FIRE_CORAL_FAN = registerBlock(
            "star_fire_coral_fan",
            class_4970.class_2251.method_9630(class_2246.field_10551).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralFanBlock(class_2246.field_10568, STAR_FIRE_CORAL_COLOR, settings)
    );

    /**
     * The wall fans repeat the pattern with StarCoralWallFanBlock; the wall fans are also offered
     * as separate group entries.
     */
    public static final class_2248 STAR_TUBE_CORAL_WALL_FAN = registerBlock(
            "star_tube_coral_wall_fan",
            class_4970.class_2251.method_9630(class_2246.field_10584).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralWallFanBlock(class_2246.field_10347, STAR_TUBE_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BRAIN_CORAL_WALL_FAN = registerBlock(
            "star_brain_coral_wall_fan",
            class_4970.class_2251.method_9630(class_2246.field_10186).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralWallFanBlock(class_2246.field_10116, STAR_BRAIN_CORAL_COLOR, settings)
    );

    public static final class_2248 STAR_BUBBLE_CORAL_WALL_FAN = registerBlock(
            "star_bubble_coral_wall_fan",
            class_4970.class_2251.method_9630(class_2246.field_10447).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralWallFanBlock(class_2246.field_10094, STAR_BUBBLE_CORAL_COLOR,
                    settings)
    );

    public static final class_2248 STAR_FIRE_CORAL_WALL_FAN = registerBlock(
            "star_fire_coral_wall_fan",
            class_4970.class_2251.method_9630(class_2246.field_10498).method_9631(state -> STAR_CORAL_LIGHT),
            settings -> new StarCoralWallFanBlock(class_2246.field_10557, STAR_FIRE_CORAL_COLOR, settings)
    );

    /**
     * STAR_GRASS, STAR_GRASS_PATCH and STAR_REED all copy class_2246.field_10376 with
     * method_22488, method_9634 and method_9618. The patch and reed also apply method_9640 and
     * return 5 and 6 instead of 7.
     */
    public static final class_2248 STAR_GRASS = registerBlock(
            "star_grass",
            class_4970.class_2251.method_9630(class_2246.field_10376).method_22488().method_9634().method_9618()
                    .method_9631(state -> 7),
            StarGrassBlock::new
    );

    public static final class_2248 STAR_GRASS_PATCH = registerBlock(
            "star_grass_patch",
            class_4970.class_2251.method_9630(class_2246.field_10376).method_22488().method_9634().method_9618()
                    .method_9640()
                    .method_9631(state -> 5),
            StarGrassPatchBlock::new
    );

    public static final class_2248 STAR_REED = registerBlock(
            "star_reed",
            class_4970.class_2251.method_9630(class_2246.field_10376).method_22488().method_9634().method_9618()
                    .method_9640()
                    .method_9631(state -> 6),
            StarReedBlock::new
    );

    /**
     * STAR_KELP gets an item and a group entry. STAR_KELP_PLANT below copies a different base
     * (field_10463), is registered without an item, and appears in no group. Both return 10.
     */
    public static final class_2248 STAR_KELP = registerBlock(
            "star_kelp",
            class_4970.class_2251.method_9630(class_2246.field_9993).method_9634().method_22488()
                    .method_9631(state -> 10),
            StarKelpBlock::new
    );

    public static final class_2248 STAR_KELP_PLANT = registerBlockWithoutItem(
            "star_kelp_plant",
            class_4970.class_2251.method_9630(class_2246.field_10463).method_9634().method_22488()
                    .method_9631(state -> 10),
            StarKelpPlantBlock::new
    );

    /**
     * Same base as the star grass entries, with no method_9640, and a constant of 7.
     */
    public static final class_2248 STAR_SEAGRASS = registerBlock(
            "star_seagrass",
            class_4970.class_2251.method_9630(class_2246.field_10376).method_9634().method_22488().method_9618()
                    .method_9631(state -> 7),
            StarSeagrassBlock::new
    );

    public static final class_2248 VOIDSTONE_SUGAR = registerBlock(
            "voidstone_sugar",
            class_4970.class_2251.method_9630(class_2246.field_10091).method_9634().method_22488(),
            VoidstoneSugarBlock::new
    );

    /**
     * Same flags as the other voidstone blocks, but copied from class_2246.field_10201.
     */
    public static final class_2248 VOIDSTONE_RESIN = registerBlock(
            "voidstone_resin",
            class_4970.class_2251.method_9630(class_2246.field_10201).method_9634().method_22488(),
            VoidstoneResinBlock::new
    );

    /**
     * No item is registered for this id here. ModItems registers it under the same
     * "blue_slime_block" path with method_7889(1) added to the item settings. The group entry in
     * register() relies on that item.
     */
    public static final class_2248 BLUE_SLIME_BLOCK = registerBlockWithoutItem(
            "blue_slime_block",
            class_4970.class_2251.method_9630(class_2246.field_10030),
            BlueSlimeBlock::new
    );

    private ModBlocks() {
    }

    /**
     * Builds the id from TawkyTheRadio.MOD_ID and the path, and derives the block key from it. The
     * key is stored in the settings before the factory runs, so the block is constructed with its
     * key already set. For example, "star_sand" yields the same id in both the block and item
     * registries. The method returns the value that method_10230 gives back after registering the
     * block.
     */
    private static class_2248 registerBlock(String path, class_4970.class_2251 settings,
            Function<class_4970.class_2251, class_2248> blockFactory) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, id);
        class_2248 block = blockFactory.apply(settings.method_63500(blockKey));
        // The item is built and registered before the block's own registry call; it only needs the
        // block object, not a registered block.
        registerBlockItem(id, block);
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }

    /**
     * Same steps as registerBlock without the item. Only STAR_KELP_PLANT and BLUE_SLIME_BLOCK use
     * it.
     */
    private static class_2248 registerBlockWithoutItem(String path, class_4970.class_2251 settings,
            Function<class_4970.class_2251, class_2248> blockFactory) {
        class_2960 id = class_2960.method_60655(TawkyTheRadio.MOD_ID, path);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, id);
        class_2248 block = blockFactory.apply(settings.method_63500(blockKey));
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }

    /**
     * Makes an item key from the block's id in the item key space (class_7924.field_41197) and
     * wraps the block in a class_1747 whose settings carry that key. registerBlock discards the
     * returned item.
     */
    private static class_1792 registerBlockItem(class_2960 id, class_2248 block) {
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        return class_2378.method_10230(
                class_7923.field_41178,
                id,
                new class_1747(block, new class_1792.class_1793().method_63686(itemKey))
        );
    }

    /**
     * Each lambda is only handed to Fabric here and runs later, when that group's contents are
     * built. Entries are added in the listed order.
     */
    public static void register() {
        // This group receives the Tawky blocks, the blue slime block, the star materials, the four
        // coral blocks and the kelp.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
            entries.method_45421(TAWKY_BLOCK);
            entries.method_45421(TAWKY_SMALL);
            entries.method_45421(TAWKY_TV);
            entries.method_45421(TAWKY_TV_VERTICAL);
            entries.method_45421(BLUE_SLIME_BLOCK);
            entries.method_45421(STAR_WATER);
            entries.method_45421(STAR_AMETHYST);
            entries.method_45421(STAR_CRYSTAL);
            entries.method_45421(STAR_SAND);
            entries.method_45421(CENTERIUM);
            entries.method_45421(STAR_TUBE_CORAL_BLOCK);
            entries.method_45421(STAR_BRAIN_CORAL_BLOCK);
            entries.method_45421(STAR_BUBBLE_CORAL_BLOCK);
            entries.method_45421(STAR_FIRE_CORAL_BLOCK);
            entries.method_45421(STAR_KELP);
        });

        // This group receives the grass, reed, coral plants, fans, wall fans and seagrass.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
            entries.method_45421(STAR_GRASS);
            entries.method_45421(STAR_GRASS_PATCH);
            entries.method_45421(STAR_REED);
            entries.method_45421(STAR_TUBE_CORAL);
            entries.method_45421(STAR_BRAIN_CORAL);
            entries.method_45421(STAR_BUBBLE_CORAL);
            entries.method_45421(STAR_FIRE_CORAL);
            entries.method_45421(STAR_TUBE_CORAL_FAN);
            entries.method_45421(STAR_BRAIN_CORAL_FAN);
            entries.method_45421(STAR_BUBBLE_CORAL_FAN);
            entries.method_45421(STAR_FIRE_CORAL_FAN);
            entries.method_45421(STAR_TUBE_CORAL_WALL_FAN);
            entries.method_45421(STAR_BRAIN_CORAL_WALL_FAN);
            entries.method_45421(STAR_BUBBLE_CORAL_WALL_FAN);
            entries.method_45421(STAR_FIRE_CORAL_WALL_FAN);
            entries.method_45421(STAR_SEAGRASS);
        });

        // This group receives the void-themed blocks: dust, ascension, sugar and resin.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
            entries.method_45421(VOIDSTONE_DUST);
            entries.method_45421(VOID_ASCENSION);
            entries.method_45421(VOIDSTONE_SUGAR);
            entries.method_45421(VOIDSTONE_RESIN);
        });
    }
}
