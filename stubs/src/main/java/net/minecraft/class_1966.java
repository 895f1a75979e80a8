// Stand-in for Minecraft's biome source (not the real game): a fixed biome, decoded from {"type": ..., "biome": ...}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class class_1966 {
    /**
     * Any "type" string is only stored here, while Minecraft uses it to choose the source kind and
     * rejects unknown ones.
     */
    public static final Codec<class_1966> field_24713 = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("type", "minecraft:fixed").forGetter(class_1966::type),
            Codec.STRING.fieldOf("biome").forGetter(source -> source.biome().toString())
    ).apply(instance, (type, biome) -> new class_1966(type, parseId(biome))));

    private final String type;
    private final class_2960 biome;

    public class_1966(String type, class_2960 biome) {
        this.type = type;
        this.biome = biome;
    }

    private static class_2960 parseId(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? class_2960.method_60655("minecraft", text)
                : class_2960.method_60655(text.substring(0, colon), text.substring(colon + 1));
    }

    public String type() {
        return type;
    }

    public class_2960 biome() {
        return biome;
    }
}
