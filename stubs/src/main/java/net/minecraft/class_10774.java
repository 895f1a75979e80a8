// Stand-in for Minecraft's entity-inside effect applier (not the real game): collects named effects a block applies to an entity standing in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10774 {
    private final List<String> applied = new ArrayList<>();

    public void apply(String effect) {
        applied.add(effect);
    }

    public List<String> getApplied() {
        return applied;
    }
}
