// Stand-in host's example run (not the real game): the loader starts the mod with its mixins, then this does the host's
// part for a short scene and prints what the mod did.
package standin;

import net.fabricmc.loader.impl.Launcher;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        Launcher.start("main", "client");
    }
}
