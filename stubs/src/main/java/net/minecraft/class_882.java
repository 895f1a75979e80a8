// Stand-in for Minecraft's chicken renderer (not the real game): a chicken model with the chicken texture.
package net.minecraft;

public class class_882 extends class_922<class_1428, class_10009, class_3879> {
    public class_882(class_5617.class_5618 context) {
        super(context, new class_3879(context.method_32170().method_32072(class_5602.CHICKEN)), 0.3F);
    }

    public class_2960 method_3892(class_10009 state) {
        return class_2960.method_60655("minecraft", "textures/entity/chicken.png");
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_3892((class_10009) state);
    }

    public class_10009 method_62396() {
        return new class_10009();
    }

    @Override
    public class_10017 method_55269() {
        return method_62396();
    }
}
