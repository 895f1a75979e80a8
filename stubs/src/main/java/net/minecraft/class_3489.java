// Stand-in for Minecraft's item tags (not the real game): a tag named by id whose members are read from data/<ns>/tags/item/<path>.json files on the classpath.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * An item tag read lazily through the fluid tag's classpath reader, not bound by the game's tag
 * loader; ids the registry lacks are skipped.
 */
public final class class_3489 {
    public static final class_3489 field_15527 = new class_3489("minecraft", "fishes");

    private final String namespace;
    private final String path;
    private volatile List<String> entries;

    public class_3489(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String getId() {
        return namespace + ":" + path;
    }

    public List<String> entries() {
        List<String> cached = entries;
        if (cached == null) {
            cached = class_3486.readTag("item", namespace, path);
            entries = cached;
        }
        return cached;
    }

    public boolean contains(class_1792 item) {
        for (String id : entries()) {
            Optional<class_6880.class_6883<class_1792>> ref = class_7923.field_41178.method_10223(class_3486.toId(id));
            if (ref.isPresent() && ref.get().comp_349() == item) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "#" + getId();
    }
}
