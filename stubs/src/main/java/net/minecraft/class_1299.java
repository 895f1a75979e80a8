// Stand-in for Minecraft's entity type (not the real game): a factory plus category, size and default attributes, with vanilla types registered as minecraft:<name>.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /** Creates a fresh entity of a type in a level. */
    @FunctionalInterface
    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, class_1311.MISC, 0.0F, 0.0F);
    public static final class_1299<class_1621> field_6069 = vanilla("slime", class_1621::new, class_1311.field_6302, 0.52F, 0.52F);
    public static final class_1299<class_1433> field_6087 = vanilla("dolphin", class_1433::new, class_1311.field_6300, 0.9F, 0.6F);
    public static final class_1299<class_1428> field_6132 = vanilla("chicken", class_1428::new, class_1311.field_6294, 0.4F, 0.7F);
    public static final class_1299<class_5776> field_28402 = vanilla("glow_squid", class_5776::new, class_1311.field_24460, 0.8F, 0.8F);
    public static final class_1299<class_1308> field_6078 = vanilla("phantom", class_1308::new, class_1311.field_6302, 0.9F, 0.5F);
    public static final class_1299<class_1308> field_6107 = vanilla("ghast", class_1308::new, class_1311.field_6302, 4.0F, 4.0F);
    public static final class_1299<class_1296> field_59668 = vanilla("happy_ghast", class_1296::new, class_1311.field_6294, 4.0F, 4.0F);
    public static final class_1299<class_1308> field_6111 = vanilla("tropical_fish", class_1308::new, class_1311.field_6300, 0.5F, 0.4F);
    public static final class_1299<class_1308> field_6070 = vanilla("cod", class_1308::new, class_1311.field_6300, 0.5F, 0.3F);
    public static final class_1299<class_1308> field_6073 = vanilla("salmon", class_1308::new, class_1311.field_6300, 0.7F, 0.4F);
    public static final class_1299<class_1308> field_6062 = vanilla("pufferfish", class_1308::new, class_1311.field_6300, 0.7F, 0.7F);

    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, class_1311.MISC, 0.25F, 0.25F);
    public static final class_1299<class_1541> TNT = vanilla("tnt", class_1541::new, class_1311.MISC, 0.98F, 0.98F);
    public static final class_1299<class_1540> FALLING_BLOCK = vanilla("falling_block", class_1540::new, class_1311.MISC, 0.98F, 0.98F);
    public static final class_1299<class_1303> EXPERIENCE_ORB = vanilla("experience_orb", class_1303::new, class_1311.MISC, 0.5F, 0.5F);
    public static final class_1299<class_10255> BOAT = vanilla("oak_boat", class_10255::new, class_1311.MISC, 1.375F, 0.5625F);
    /** Players are made by the host with a name, never by this factory. */
    public static final class_1299<class_1657> PLAYER = vanilla("player", null, class_1311.MISC, 0.6F, 1.8F);

    static {
        field_6069.setDefaultAttributes(class_1308.method_26828().build());
        field_6087.setDefaultAttributes(class_1433.method_26884().build());
        field_6132.setDefaultAttributes(class_1428.method_26882().build());
        field_28402.setDefaultAttributes(class_5776.method_26895().build());
        field_6078.setDefaultAttributes(class_1308.method_26828().build());
        // The game's ghast also gets a follow range of 100; here only its maximum health is
        // raised.
        field_6107.setDefaultAttributes(class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).build());
        field_59668.setDefaultAttributes(class_1308.method_26828().build());
        for (class_1299<class_1308> fish : java.util.List.of(field_6111, field_6070, field_6073, field_6062)) {
            fish.setDefaultAttributes(class_1308.method_26828().method_26868(class_5134.field_23716, 3.0).build());
        }
        PLAYER.setDefaultAttributes(class_1657.createPlayerAttributes().build());
    }

    private final Factory<T> factory;
    private final class_1311 category;
    private final class_4048 dimensions;
    private final Object key;
    /**
     * Every type here starts at range 8 and interval 3, and vanilla() never changes them, whereas
     * the game's builder starts at range 5 and vanilla types such as players, items and boats set
     * their own.
     */
    private int trackRange = 8;
    private int updateInterval = 3;
    private class_5132 defaultAttributes;

    public class_1299(Factory<T> factory, class_1311 category, class_4048 dimensions, Object key) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.key = key;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, Factory<T> factory, class_1311 category, float width, float height) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_1299<T> type = new class_1299<>(factory, category, class_4048.method_18384(width, height), id);
        return class_2378.method_10230(class_7923.field_41177, id, type);
    }

    /** A new entity of this type in the level, not yet added to it; null when this type cannot be made so. */
    public T method_5883(class_1937 level, class_3730 reason) {
        // Only a missing factory gives null here; the game also returns null when the level has
        // not enabled the type's feature flags.
        if (this.factory == null) {
            return null;
        }
        return this.factory.create(this, level);
    }

    public class_1311 category() { return this.category; }
    public class_4048 dimensions() { return this.dimensions; }
    public int trackRange() { return this.trackRange; }
    public int updateInterval() { return this.updateInterval; }

    public class_1299<T> setTracking(int range, int interval) {
        this.trackRange = range;
        this.updateInterval = interval;
        return this;
    }

    public class_5132 defaultAttributes() { return this.defaultAttributes; }

    public void setDefaultAttributes(class_5132 attributes) {
        this.defaultAttributes = attributes;
    }

    @Override
    public String toString() {
        return String.valueOf(this.key);
    }
}
