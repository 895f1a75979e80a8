// Stand-in for Minecraft's resource identifier (not the real game): a validated namespace:path pair.
package net.minecraft;

/**
 * Builds validated namespace:path identifiers, rejecting a bad character with
 * IllegalArgumentException, where Minecraft throws its own invalid-identifier exception instead.
 */
public final class class_2960 implements Comparable<class_2960> {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        if (!valid(namespace, false)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of identifier: " + namespace + ":" + path);
        }
        if (!valid(path, true)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String s, boolean allowSlash) {
        if (s.isEmpty() && !allowSlash) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-' || (allowSlash && c == '/');
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    // Like method_60655, but null instead of an exception when a part holds a character it may not.
    public static class_2960 method_43902(String namespace, String path) {
        return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
    }

    // Parses "namespace:path"; without a colon the namespace is minecraft.
    public static class_2960 method_60654(String text) {
        int colon = text.indexOf(':');
        if (colon < 0) {
            return new class_2960(DEFAULT_NAMESPACE, text);
        }
        return new class_2960(colon == 0 ? DEFAULT_NAMESPACE : text.substring(0, colon), text.substring(colon + 1));
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
