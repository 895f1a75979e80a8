// Stand-in for Fabric API's payload type registry (not the real library): maps each payload type id to the stream codec that carries it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Keeps one stream codec per payload type id and throws if an id is registered twice; only the
 * play server-to-client registry exists here, while Fabric API also offers client-to-server and
 * configuration ones.
 */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("play s2c");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.containsKey(type.id())) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is already registered for " + side);
        }
        codecs.put(type.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> get(class_8710.class_9154<T> type) {
        return (class_9139<? super B, T>) codecs.get(type.id());
    }
}
