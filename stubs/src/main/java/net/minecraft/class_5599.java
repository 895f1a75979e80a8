// Stand-in for Minecraft's entity model set (not the real game): bakes a model part for a layer location; each bake is
// counted so tests can see which layers were used.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5599 {
    private final Map<class_5601, Integer> baked = new LinkedHashMap<>();

    public class_630 method_32072(class_5601 layer) {
        baked.merge(layer, 1, Integer::sum);
        return new class_630(layer);
    }

    public Map<class_5601, Integer> getBaked() {
        return Collections.unmodifiableMap(baked);
    }
}
