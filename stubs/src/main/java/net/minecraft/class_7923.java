// Stand-in for Minecraft's built-in registries (not the real game): one real registry per kind of content the mod registers.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Holds only these eight registries, unlike Minecraft's built-in registries, which hold many more
 * kinds of content.
 */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    public static final class_2378<class_3611> field_41173 = new class_2378<>(class_5321.ofRegistry(id("fluid")));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry(id("block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_5321.ofRegistry(id("menu")));
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_5321.ofRegistry(id("sound_event")));
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(class_5321.ofRegistry(id("worldgen/chunk_generator")));

    private class_7923() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
