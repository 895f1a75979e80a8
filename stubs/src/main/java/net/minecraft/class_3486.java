// Stand-in for Minecraft's fluid tags (not the real game): a tag named by id whose members are read from data/<ns>/tags/fluid/<path>.json files on the classpath.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * A fluid tag whose members are read lazily from classpath JSON files, unlike the game, where tag
 * contents are bound by the data-pack tag loader on load and reload.
 */
public final class class_3486 {
    public static final class_3486 field_15517 = new class_3486("minecraft", "water");

    private final String namespace;
    private final String path;
    private volatile List<String> entries;

    public class_3486(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String getId() {
        return namespace + ":" + path;
    }

    /** Member ids ("ns:path") of this tag, nested tags resolved. */
    public List<String> entries() {
        List<String> cached = entries;
        if (cached == null) {
            cached = readTag("fluid", namespace, path);
            entries = cached;
        }
        return cached;
    }

    public boolean contains(class_3611 fluid) {
        for (String id : entries()) {
            Optional<class_6880.class_6883<class_3611>> ref = class_7923.field_41173.method_10223(toId(id));
            if (ref.isPresent() && ref.get().comp_349() == fluid) {
                return true;
            }
        }
        return false;
    }

    static class_2960 toId(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? class_2960.method_60655("minecraft", id) : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    /** Reads every data/<ns>/tags/<kind>/<path>.json on the classpath and merges their "values". */
    static List<String> readTag(String kind, String namespace, String path) {
        // Every matching file's values are merged, and a "replace" field is ignored, whereas in
        // the game a later file with replace set to true drops the entries of earlier ones.
        Set<String> out = new LinkedHashSet<>();
        collect(kind, namespace, path, out, new LinkedHashSet<>());
        return List.copyOf(out);
    }

    private static void collect(String kind, String namespace, String path, Set<String> out, Set<String> visiting) {
        if (!visiting.add(namespace + ":" + path)) {
            return;
        }
        String resource = "data/" + namespace + "/tags/" + kind + "/" + path + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_3486.class.getClassLoader();
        }
        try {
            Enumeration<URL> urls = loader.getResources(resource);
            List<URL> list = new ArrayList<>();
            while (urls.hasMoreElements()) {
                list.add(urls.nextElement());
            }
            for (URL url : list) {
                try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
                    for (JsonElement value : values) {
                        // A missing nested tag file adds nothing here, and an entry's "required"
                        // flag is never read, whereas the game fails to load a tag with a missing
                        // required entry.
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#")) {
                            class_2960 nested = toId(id.substring(1));
                            collect(kind, nested.method_12836(), nested.method_12832(), out, visiting);
                        } else {
                            out.add(id.indexOf(':') < 0 ? "minecraft:" + id : id);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read tag " + resource, e);
        }
    }

    @Override
    public String toString() {
        return "#" + getId();
    }
}
