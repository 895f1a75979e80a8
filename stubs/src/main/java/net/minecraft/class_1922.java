// Stand-in for Minecraft's block getter (not the real game): block states, fluid states and block entities by position.
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos);

    // The fluid a position holds is the fluid of its block state.
    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    class_2586 method_8321(class_2338 pos);
}
