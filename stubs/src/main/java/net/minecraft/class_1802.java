// Stand-in for Minecraft's vanilla item list (not the real game): plain items registered under minecraft:<name>.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8725 = register("redstone", new class_1792.class_1793());
    public static final class_1792 field_8803 = register("egg", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8070 = register("ghast_tear", new class_1792.class_1793());
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792.class_1793());
    public static final class_1792 field_8530 = register("torch", new class_1792.class_1793());
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792.class_1793().durability(64));
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792.class_1793());
    public static final class_1792 field_8309 = register("beetroot_seeds", new class_1792.class_1793());
    public static final class_1792 field_46250 = register("torchflower_seeds", new class_1792.class_1793());
    public static final class_1792 field_46249 = register("pitcher_pod", new class_1792.class_1793());
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792.class_1793());
    public static final class_1792 field_61349 = register("copper_nugget", new class_1792.class_1793());
    public static final class_1792 field_8251 = register("compass", new class_1792.class_1793());
    public static final class_1792 field_27051 = register("lightning_rod", new class_1792.class_1793());
    /** Fish the host drops (the minecraft:fishes item tag lists them). */
    public static final class_1792 COD = register("cod", new class_1792.class_1793());
    public static final class_1792 SALMON = register("salmon", new class_1792.class_1793());

    /**
     * Each entry is a plain item here, so redstone, torch, the seeds, pitcher pod and lightning
     * rod place no block, unlike the game's block items.
     */
    private static class_1792 register(String name, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        settings.method_63686(class_5321.method_29179(class_7924.field_41197, id));
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(settings));
    }
}
