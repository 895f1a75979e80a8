// Stand-in for Minecraft's server-side player (not the real game): a player in a server level whose connection records the packets sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3222 extends class_1657 {
    public final Connection field_13987 = new Connection();

    public class_3222(class_3218 level, String name) {
        super(level, name);
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_73183();
    }

    /** Packets for this player; kept in order instead of going over a network. */
    public static class Connection {
        private final List<class_2596<?>> sent = new ArrayList<>();

        public void method_14364(class_2596<?> packet) {
            this.sent.add(packet);
        }

        public List<class_2596<?>> sentPackets() {
            return Collections.unmodifiableList(this.sent);
        }

        public void clear() {
            this.sent.clear();
        }
    }
}
