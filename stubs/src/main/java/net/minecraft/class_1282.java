// Stand-in for Minecraft's damage source (not the real game): a kind of damage and the entity that caused it, if any.
package net.minecraft;

public class class_1282 {
    private final String kind;
    private final class_1297 attacker;

    public class_1282(String kind, class_1297 attacker) {
        this.kind = kind;
        this.attacker = attacker;
    }

    public String kind() { return this.kind; }
    public class_1297 attacker() { return this.attacker; }

    @Override
    public String toString() {
        return "DamageSource[" + this.kind + (this.attacker != null ? " by " + this.attacker : "") + "]";
    }

    /** Makes damage sources of the common kinds. */
    public static class Sources {
        public class_1282 method_48812(class_1309 attacker) {
            return new class_1282(attacker instanceof class_1657 ? "player" : "mob", attacker);
        }

        public class_1282 generic() {
            return new class_1282("generic", null);
        }

        public class_1282 fall() {
            return new class_1282("fall", null);
        }

        public class_1282 drown() {
            return new class_1282("drown", null);
        }
    }
}
