// Stand-in for Minecraft's particle types (not the real game): simple named particles, plus the common type every particle option (these and coloured dust) shares.
package net.minecraft;

public final class class_2398 {
    /** Anything that can be passed to a level as a particle to show. */
    public interface ParticleEffect {
        String particleName();
    }

    /** A particle with no options beyond its name. */
    public static final class Simple implements ParticleEffect {
        private final String name;

        private Simple(String name) {
            this.name = name;
        }

        @Override
        public String particleName() {
            return name;
        }

        @Override
        public String toString() {
            return "minecraft:" + name;
        }
    }

    public static final Simple field_11211 = new Simple("poof");
    public static final Simple field_11201 = new Simple("happy_villager");
    public static final Simple field_11207 = new Simple("bubble");
    public static final Simple field_11231 = new Simple("angry_villager");
    public static final Simple field_11242 = new Simple("electric_spark");
    public static final Simple field_11249 = new Simple("portal");

    private class_2398() {
    }
}
