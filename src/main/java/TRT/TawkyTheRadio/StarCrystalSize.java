/*
 * Lists the three crystal sizes, gives each the lower-case name used when a state is saved, and
 * picks one at random with equal odds.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_3542;
import net.minecraft.class_5819;

public enum StarCrystalSize implements class_3542 {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large");

    private final String name;

    StarCrystalSize(String name) {
        this.name = name;
    }

    public String method_15434() {
        return this.name;
    }

    public static StarCrystalSize random(class_5819 random) {
        StarCrystalSize[] values = values();
        // The bound is the value count, so the index is 0, 1 or 2.
        return values[random.method_43048(values.length)];
    }
}
