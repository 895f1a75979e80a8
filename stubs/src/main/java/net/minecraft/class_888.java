// Stand-in for Minecraft's dolphin renderer (not the real game): a dolphin model with the dolphin texture.
package net.minecraft;

public class class_888 extends class_922<class_1433, class_10012, class_3879> {
    public class_888(class_5617.class_5618 context) {
        super(context, new class_3879(context.method_32170().method_32072(class_5602.DOLPHIN)), 0.7F);
    }

    public class_2960 method_3903(class_10012 state) {
        return class_2960.method_60655("minecraft", "textures/entity/dolphin.png");
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_3903((class_10012) state);
    }

    public class_10012 method_62410() {
        return new class_10012();
    }

    @Override
    public class_10017 method_55269() {
        return method_62410();
    }
}
