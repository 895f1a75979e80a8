// Stand-in for Minecraft's vanilla block list (not the real game): the vanilla blocks the mod places, copies or compares, each a real block registered as minecraft:<name>.
package net.minecraft;

import java.util.function.Function;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", class_2248::new, class_4970.class_2251.create().air());
    public static final class_2248 field_10340 = register("stone", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10445 = register("cobblestone", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_9987 = register("bedrock", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10102 = register("sand", class_2346::new, class_4970.class_2251.create());
    public static final class_2248 field_10382 = register("water", s -> new class_2404(class_3612.field_15910, s), class_4970.class_2251.create().method_9634().method_22488().replaceable());
    /**
     * A plain block with light 15: unlike Minecraft's fire, it has no age and never spreads or
     * burns out.
     */
    public static final class_2248 field_10036 = register("fire", class_2248::new, class_4970.class_2251.create().method_9634().method_22488().method_9618().replaceable().method_9631(state -> 15));
    /**
     * Plain block, so these leaves never decay, unlike Minecraft's leaves, which track their
     * distance to logs.
     */
    public static final class_2248 field_10503 = register("oak_leaves", class_2248::new, class_4970.class_2251.create().method_22488().method_9640());
    /**
     * Light level 3 as in Minecraft, but standing on it deals no damage here.
     */
    public static final class_2248 field_10092 = register("magma_block", class_2248::new, class_4970.class_2251.create().method_9631(state -> 3));
    public static final class_2248 field_10446 = register("white_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10095 = register("orange_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10215 = register("magenta_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10294 = register("light_blue_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10490 = register("yellow_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10028 = register("lime_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10459 = register("pink_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10423 = register("gray_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10222 = register("light_gray_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10619 = register("cyan_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10259 = register("purple_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10514 = register("blue_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10113 = register("brown_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10170 = register("green_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10314 = register("red_wool", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10146 = register("black_wool", class_2248::new, class_4970.class_2251.create());
    /**
     * Copper here is a plain block and never oxidizes, unlike Minecraft's copper block.
     */
    public static final class_2248 field_27119 = register("copper_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10120 = register("red_bed", class_2244::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_9973 = register("iron_door", class_2323::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_10535 = register("anvil", class_2199::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_10105 = register("chipped_anvil", class_2199::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_10414 = register("damaged_anvil", class_2199::new, class_4970.class_2251.create().method_22488());
    /**
     * Plain block: nothing bounces on it or sticks to it, unlike Minecraft's slime block.
     */
    public static final class_2248 field_10030 = register("slime_block", class_2248::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_23869 = register("blackstone", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_27159 = register("amethyst_block", class_2248::new, class_4970.class_2251.create());
    /**
     * As a plain block it grows no buds, unlike Minecraft's budding amethyst.
     */
    public static final class_2248 field_27160 = register("budding_amethyst", class_2248::new, class_4970.class_2251.create().method_9640());
    public static final class_2248 field_27161 = register("amethyst_cluster", class_5542::new, class_4970.class_2251.create().method_22488().method_9631(state -> 5));
    /**
     * Plain blocks here, while Minecraft builds the buds from the cluster class with smaller
     * shapes; only their light levels match.
     */
    public static final class_2248 field_27162 = register("large_amethyst_bud", class_2248::new, class_4970.class_2251.create().method_22488().method_9631(state -> 4));
    public static final class_2248 field_27163 = register("medium_amethyst_bud", class_2248::new, class_4970.class_2251.create().method_22488().method_9631(state -> 2));
    public static final class_2248 field_27164 = register("small_amethyst_bud", class_2248::new, class_4970.class_2251.create().method_22488().method_9631(state -> 1));
    /**
     * Deepslate is a plain block here with no axis property, unlike Minecraft's deepslate, which
     * is a pillar block.
     */
    public static final class_2248 field_28888 = register("deepslate", class_2248::new, class_4970.class_2251.create());
    /**
     * These ores are plain blocks: no experience drops, and no glow on the redstone ore when it is
     * touched.
     */
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_29028 = register("deepslate_lapis_ore", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_31037 = register("light", class_6089::new, class_4970.class_2251.create().method_9634().method_22488().replaceable());
    public static final class_2248 field_9997 = register("glass", class_2248::new, class_4970.class_2251.create().method_22488());
    public static final class_2248 field_10399 = register("purple_stained_glass", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10574 = register("magenta_stained_glass", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10091 = register("redstone_wire", class_2248::new, class_4970.class_2251.create().method_9634().method_9618());
    /**
     * Plain vine with no face properties and no growth, unlike Minecraft's vine.
     */
    public static final class_2248 field_10201 = register("vine", class_2248::new, class_4970.class_2251.create().method_9634().method_9640().replaceable());
    public static final class_2248 field_10458 = register("iron_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10153 = register("quartz_block", class_2248::new, class_4970.class_2251.create());
    /**
     * Seagrass and kelp are plain blocks here; Minecraft's kelp grows upward, leaving kelp_plant
     * below its tip.
     */
    public static final class_2248 field_10376 = register("seagrass", class_2248::new, class_4970.class_2251.create().method_9634().method_9618().replaceable());
    public static final class_2248 field_9993 = register("kelp", class_2248::new, class_4970.class_2251.create().method_9634().method_9618().method_9640());
    public static final class_2248 field_10463 = register("kelp_plant", class_2248::new, class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10614 = register("dead_tube_coral_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10309 = register("tube_coral_block", s -> new class_2298(field_10614, s), class_4970.class_2251.create());
    /**
     * Dead corals reuse the live classes with a null dead form, so they never change; Minecraft
     * gives dead coral plants, fans and wall fans classes of their own.
     */
    public static final class_2248 field_10082 = register("dead_tube_coral", s -> new class_2301(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10125 = register("tube_coral", s -> new class_2301(field_10082, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10448 = register("dead_tube_coral_fan", s -> new class_2297(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10053 = register("tube_coral_fan", s -> new class_2297(field_10448, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10347 = register("dead_tube_coral_wall_fan", s -> new class_2299(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10584 = register("tube_coral_wall_fan", s -> new class_2299(field_10347, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10264 = register("dead_brain_coral_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10629 = register("brain_coral_block", s -> new class_2298(field_10264, s), class_4970.class_2251.create());
    public static final class_2248 field_10572 = register("dead_brain_coral", s -> new class_2301(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10339 = register("brain_coral", s -> new class_2301(field_10572, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10097 = register("dead_brain_coral_fan", s -> new class_2297(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10079 = register("brain_coral_fan", s -> new class_2297(field_10097, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10116 = register("dead_brain_coral_wall_fan", s -> new class_2299(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10186 = register("brain_coral_wall_fan", s -> new class_2299(field_10116, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10396 = register("dead_bubble_coral_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10000 = register("bubble_coral_block", s -> new class_2298(field_10396, s), class_4970.class_2251.create());
    public static final class_2248 field_10296 = register("dead_bubble_coral", s -> new class_2301(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10134 = register("bubble_coral", s -> new class_2301(field_10296, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10047 = register("dead_bubble_coral_fan", s -> new class_2297(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10427 = register("bubble_coral_fan", s -> new class_2297(field_10047, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10094 = register("dead_bubble_coral_wall_fan", s -> new class_2299(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10447 = register("bubble_coral_wall_fan", s -> new class_2299(field_10094, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10111 = register("dead_fire_coral_block", class_2248::new, class_4970.class_2251.create());
    public static final class_2248 field_10516 = register("fire_coral_block", s -> new class_2298(field_10111, s), class_4970.class_2251.create());
    public static final class_2248 field_10579 = register("dead_fire_coral", s -> new class_2301(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10618 = register("fire_coral", s -> new class_2301(field_10579, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10568 = register("dead_fire_coral_fan", s -> new class_2297(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10551 = register("fire_coral_fan", s -> new class_2297(field_10568, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10557 = register("dead_fire_coral_wall_fan", s -> new class_2299(null, s), class_4970.class_2251.create().method_9634().method_9618());
    public static final class_2248 field_10498 = register("fire_coral_wall_fan", s -> new class_2299(field_10557, s), class_4970.class_2251.create().method_9634().method_9618());

    private class_2246() {
    }

    private static class_2248 register(String name, Function<class_4970.class_2251, ? extends class_2248> factory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2248 block = factory.apply(settings.method_63500(class_5321.method_29179(class_7924.field_41254, id)));
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }
}
