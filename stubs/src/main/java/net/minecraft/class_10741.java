// Stand-in for Minecraft's saved data type (not the real game): file id, constructor for fresh data, codec for save/load.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public record class_10741<T extends class_18>(String id, Supplier<T> constructor, Codec<T> codec, class_4284 dataFixType) {
}
