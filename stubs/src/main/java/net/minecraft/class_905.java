// Stand-in for Minecraft's ghast-style renderer (not the real game): a ghast model with a texture per state.
package net.minecraft;

public class class_905 extends class_922<class_1308, class_10029, class_3879> {
    public class_905(class_5617.class_5618 context) {
        super(context, new class_3879(context.method_32170().method_32072(class_5602.GHAST)), 1.5F);
    }

    public class_2960 method_3972(class_10029 state) {
        return class_2960.method_60655("minecraft", "textures/entity/ghast/ghast.png");
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_3972((class_10029) state);
    }

    @Override
    public class_10017 method_55269() {
        return new class_10029();
    }
}
