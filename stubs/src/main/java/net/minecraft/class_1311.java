// Stand-in for Minecraft's mob category (not the real game): which spawn group an entity type belongs to.
package net.minecraft;

public enum class_1311 {
    field_6302("monster", false),
    field_6294("creature", true),
    field_6300("water_creature", true),
    field_24460("underground_water_creature", true),
    MISC("misc", true);

    private final String name;
    private final boolean friendly;

    class_1311(String name, boolean friendly) {
        this.name = name;
        this.friendly = friendly;
    }

    public String getName() { return this.name; }
    public boolean isFriendly() { return this.friendly; }
}
