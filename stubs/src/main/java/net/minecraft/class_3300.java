// Stand-in for Minecraft's resource manager (not the real game): finds and lists files under <root>/<namespace>/ on the
// classpath (folders and jars), the root being assets/ or data/ for the pack type.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_3300 {
    private final class_3264 type;
    private final ClassLoader loader;

    public class_3300() {
        this(class_3264.field_14188);
    }

    public class_3300(class_3264 type) {
        this(type, Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : class_3300.class.getClassLoader());
    }

    public class_3300(class_3264 type, ClassLoader loader) {
        this.type = type;
        this.loader = loader;
    }

    public class_3264 getType() {
        return type;
    }

    /** The file <root>/<ns>/<path>, if some classpath entry has it. */
    public Optional<class_3298> method_14486(class_2960 id) {
        String name = type.getDirectory() + "/" + id.method_12836() + "/" + id.method_12832();
        // The name is looked up through the class loader alone, where the game's resource manager
        // searches its loaded resource packs; a file that is not found gives an empty Optional in
        // both.
        URL url = loader.getResource(name);
        return url == null ? Optional.empty() : Optional.of(new class_3298(url.toString(), url));
    }

    /** Every file under <root>/<ns>/<folder>/ in every namespace whose id passes the filter, sorted by id. */
    public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
        Map<String, URL> files = scan();
        Map<String, class_3298> sorted = new TreeMap<>();
        Map<String, class_2960> ids = new LinkedHashMap<>();
        String prefix = type.getDirectory() + "/";
        for (Map.Entry<String, URL> e : files.entrySet()) {
            String rel = e.getKey().substring(prefix.length());
            int slash = rel.indexOf('/');
            if (slash <= 0) {
                continue;
            }
            String ns = rel.substring(0, slash);
            String path = rel.substring(slash + 1);
            if (!path.startsWith(folder + "/")) {
                continue;
            }
            class_2960 id = class_2960.method_60655(ns, path);
            if (filter.test(id)) {
                sorted.put(ns + ":" + path, new class_3298(e.getValue().toString(), e.getValue()));
                ids.put(ns + ":" + path, id);
            }
        }
        Map<class_2960, class_3298> result = new LinkedHashMap<>();
        sorted.forEach((key, res) -> result.put(ids.get(key), res));
        return result;
    }

    /** The namespaces (folder names directly under the root) found on the classpath. */
    public Set<String> namespaces() {
        Set<String> result = new LinkedHashSet<>();
        String prefix = type.getDirectory() + "/";
        for (String name : scan().keySet()) {
            String rel = name.substring(prefix.length());
            int slash = rel.indexOf('/');
            if (slash > 0) {
                result.add(rel.substring(0, slash));
            }
        }
        return result;
    }

    /** All files under the root, by resource name; the first classpath entry holding a name wins. */
    private Map<String, URL> scan() {
        String root = type.getDirectory();
        Map<String, URL> out = new LinkedHashMap<>();
        Set<String> seenRoots = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8));
                    if (seenRoots.add(dir.getParent().toString())) {
                        scanDir(dir.getParent(), root, out);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    File jar = new File(conn.getJarFileURL().toURI());
                    if (seenRoots.add(jar.getPath())) {
                        scanJar(jar, root, out);
                    }
                }
            }
        } catch (Exception ignored) {
            // a broken classpath entry is skipped
        }
        // The JVM's class path belongs to the game's own loader; a manager over another loader lists that loader alone.
        boolean gameLoader = loader == ClassLoader.getSystemClassLoader() || loader == class_3300.class.getClassLoader();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty() || !gameLoader) {
                continue;
            }
            File f = new File(entry);
            try {
                if (f.isDirectory() && seenRoots.add(f.toPath().toString())) {
                    scanDir(f.toPath(), root, out);
                } else if (f.isFile() && entry.endsWith(".jar") && seenRoots.add(f.getPath())) {
                    scanJar(f, root, out);
                }
            } catch (Exception ignored) {
                // a broken classpath entry is skipped
            }
        }
        return out;
    }

    private static void scanDir(Path base, String root, Map<String, URL> out) throws IOException {
        Path dir = base.resolve(root);
        if (!Files.isDirectory(dir)) {
            return;
        }
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(dir)) {
            walk.filter(Files::isRegularFile).forEach(files::add);
        }
        for (Path p : files) {
            String name = base.relativize(p).toString().replace(File.separatorChar, '/');
            out.putIfAbsent(name, p.toUri().toURL());
        }
    }

    private static void scanJar(File jar, String root, Map<String, URL> out) throws IOException {
        try (JarFile file = new JarFile(jar)) {
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (!e.isDirectory() && e.getName().startsWith(root + "/")) {
                    out.putIfAbsent(e.getName(), new URL("jar:" + jar.toURI().toURL() + "!/" + e.getName()));
                }
            }
        }
    }
}
