// Stand-in for Minecraft's save-data output (not the real game): named values written by block entities and entities into a compound tag.
package net.minecraft;

public class class_11372 {
    private final class_2487 tag;

    public class_11372(class_2487 tag) {
        this.tag = tag;
    }

    public void method_71465(String key, int value) {
        tag.put(key, value);
    }

    public void method_71466(String key, long value) {
        tag.put(key, value);
    }

    public void method_71469(String key, String value) {
        tag.put(key, value);
    }

    public void method_71472(String key, boolean value) {
        tag.put(key, value);
    }

    public void putDouble(String key, double value) {
        tag.put(key, value);
    }

    public void putTag(String key, class_2487 value) {
        tag.put(key, value);
    }

    // A nested output stored under key (created when missing).
    public class_11372 child(String key) {
        class_2487 inner = tag.getCompound(key);
        if (inner == null) {
            inner = new class_2487();
            tag.put(key, inner);
        }
        return new class_11372(inner);
    }

    public void discard(String key) {
        tag.remove(key);
    }

    public class_2487 tag() {
        return tag;
    }
}
