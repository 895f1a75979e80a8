// Stand-in for Minecraft's heightmap (not the real game): heightmap kinds and the rule deciding which states count.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        // Highest block that is not air.
        field_13202,
        // Highest block that blocks motion (air, fluids and plants without collision do not count).
        field_13200;

        public boolean counts(class_2680 state) {
            return this == field_13202 ? !state.method_26215() : state.method_26204().getSettings().isCollidable();
        }
    }
}
