// Stand-in for Minecraft's attribute constants (not the real game): the attributes the mod reads or sets, each with an id, default and range.
package net.minecraft;

/**
 * The attribute constants here are plain Attribute objects, unlike Minecraft, where they are
 * registry holders wrapping the attribute.
 */
public final class class_5134 {
    public static final Attribute field_23716 = new Attribute("minecraft:max_health", 20.0, 1.0, 1024.0);
    public static final Attribute field_23719 = new Attribute("minecraft:movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute field_23721 = new Attribute("minecraft:attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute field_23717 = new Attribute("minecraft:follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute field_23728 = new Attribute("minecraft:knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute field_51576 = new Attribute("minecraft:submerged_mining_speed", 0.2, 0.0, 20.0);
    public static final Attribute BLOCK_INTERACTION_RANGE = new Attribute("minecraft:block_interaction_range", 4.5, 0.0, 64.0);

    private class_5134() {
    }

    /** One attribute kind: its id, default value and allowed range. */
    public static final class Attribute {
        private final String id;
        private final double defaultValue;
        private final double min;
        private final double max;

        public Attribute(String id, double defaultValue, double min, double max) {
            this.id = id;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public String id() { return this.id; }
        public double defaultValue() { return this.defaultValue; }

        /**
         * NaN comes back as NaN here, unlike Minecraft's ranged attribute, which turns NaN into
         * the minimum.
         */
        public double clamp(double value) {
            return Math.max(this.min, Math.min(this.max, value));
        }

        @Override
        public String toString() {
            return this.id;
        }
    }
}
