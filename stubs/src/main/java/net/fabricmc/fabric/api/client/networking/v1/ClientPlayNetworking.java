// Stand-in for Fabric API's client play networking (not the real library): receivers registered per payload type get payloads sent by the server in this JVM.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }

    // False when a receiver for that type is already registered.
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type.id())) {
            return false;
        }
        RECEIVERS.put(type.id(), handler);
        return true;
    }

    public static boolean unregisterGlobalReceiver(class_2960 id) {
        return RECEIVERS.remove(id) != null;
    }

    // Host side: hands a received payload to its receiver; false when none is registered.
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean deliver(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler == null) {
            return false;
        }
        handler.receive(payload, class_310::method_1551);
        return true;
    }
}
