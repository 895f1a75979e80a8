// Stand-in for Minecraft's save-data input (not the real game): reads named values back from a compound tag, with defaults for missing or mistyped keys.
package net.minecraft;

public class class_11368 {
    private final class_2487 tag;

    public class_11368(class_2487 tag) {
        this.tag = tag;
    }

    public int method_71424(String key, int fallback) {
        return tag.getInt(key, fallback);
    }

    public long method_71425(String key, long fallback) {
        return tag.getLong(key, fallback);
    }

    public String method_71428(String key, String fallback) {
        return tag.getString(key, fallback);
    }

    public boolean method_71433(String key, boolean fallback) {
        return tag.getBoolean(key, fallback);
    }

    public double getDouble(String key, double fallback) {
        return tag.getDouble(key, fallback);
    }

    public boolean contains(String key) {
        return tag.contains(key);
    }

    // The nested input under key; an empty one when missing.
    public class_11368 child(String key) {
        class_2487 inner = tag.getCompound(key);
        return new class_11368(inner == null ? new class_2487() : inner);
    }

    public class_2487 tag() {
        return tag;
    }
}
