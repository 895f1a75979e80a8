// Stand-in for Fabric API's server play networking (not the real library): send encodes a payload through its registered codec into a buffer, records it, and hands the decoded copy to the client receiver in this JVM when that player is the one the client plays.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    public record Sent(class_3222 player, class_8710 payload, int bytes) {
    }

    private static final List<Sent> SENT = new ArrayList<>();

    private ServerPlayNetworking() {
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = new class_2540();
        class_8710 received = roundTrip(payload, buf);
        SENT.add(new Sent(player, payload, buf.writtenBytes()));
        if (player.method_51469().method_8503().isSinglePlayer(player)) {
            ClientPlayNetworking.deliver(received);
        }
    }

    // Everything sent so far, oldest first.
    public static List<Sent> sent() {
        return List.copyOf(SENT);
    }

    public static void clearSent() {
        SENT.clear();
    }

    private static <T extends class_8710> T roundTrip(T payload, class_2540 buf) {
        class_9139<? super class_2540, T> codec = codecFor(payload);
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + payload.method_56479() + " left " + buf.readableBytes() + " unread bytes");
        }
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> class_9139<? super class_2540, T> codecFor(T payload) {
        class_8710.class_9154<T> type = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_2540, T> codec = PayloadTypeRegistry.playS2C().get(type);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is not registered for play s2c");
        }
        return codec;
    }
}
