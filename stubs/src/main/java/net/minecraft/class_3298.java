// Stand-in for Minecraft's resource (not the real game): one file found by the resource manager, opened on demand.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
    private final String source;
    private final URL url;

    public class_3298(String source, URL url) {
        this.source = source;
        this.url = url;
    }

    /** Opens a fresh stream over the file's bytes. */
    public InputStream method_14482() throws IOException {
        return url.openStream();
    }

    /** Where the file came from (a classpath folder or jar). */
    public String getSource() {
        return source;
    }

    public URL getUrl() {
        return url;
    }
}
