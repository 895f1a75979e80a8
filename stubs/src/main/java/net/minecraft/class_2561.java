// Stand-in for Minecraft's text component (not the real game): literal or translatable text; getString resolves translations loaded into a language table.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2561 {
    private static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    protected class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args.clone());
    }

    public static class_2561 method_43473() {
        return new class_2561("", null, new Object[0]);
    }

    // Host side: the resource reload fills this from lang files.
    public static void putTranslations(Map<String, String> entries) {
        LANGUAGE.putAll(entries);
    }

    public static void clearTranslations() {
        LANGUAGE.clear();
    }

    public String getTranslationKey() {
        return key;
    }

    public Object[] getArgs() {
        return args.clone();
    }

    // Literal text, or the translation of the key with its arguments; an unknown key shows as itself.
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = LANGUAGE.get(key);
        if (pattern == null) {
            return key;
        }
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof class_2561 c ? c.getString() : a).toArray();
        try {
            // String.format accepts every Java conversion, so a pattern such as %d or %.2f formats
            // here, whereas the game's translated text only understands %s, %n$s and %%, and shows
            // the raw pattern for anything else.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2561 c && java.util.Objects.equals(c.literal, literal)
                && java.util.Objects.equals(c.key, key) && Arrays.equals(c.args, args);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
