// Stand-in for Minecraft's problem reporter (not the real game): collects save/load problems; field_60348 is the one that drops them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8942 {
    public static final class_8942 field_60348 = new class_8942(false);

    private final boolean keep;
    private final List<String> problems = new ArrayList<>();

    public class_8942(boolean keep) {
        this.keep = keep;
    }

    public void report(String problem) {
        if (keep) {
            problems.add(problem);
        }
    }

    public List<String> problems() {
        return List.copyOf(problems);
    }
}
