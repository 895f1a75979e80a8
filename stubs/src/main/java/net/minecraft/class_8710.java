// Stand-in for Minecraft's custom packet payload (not the real game): a payload names its type, whose id keys the codec and the receiver.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = id;
        }

        public class_2960 id() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_9154<?> t && t.id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "PayloadType[" + id + "]";
        }
    }
}
