// Stand-in for Minecraft's glow squid renderer (not the real game): adult and baby squid models with the glow squid texture.
package net.minecraft;

public class class_5789 extends class_922<class_5776, class_10069, class_610> {
    protected final class_610 babyModel;

    public class_5789(class_5617.class_5618 context, class_610 adultModel, class_610 babyModel) {
        super(context, adultModel, 0.7F);
        this.babyModel = babyModel;
    }

    public class_2960 method_33431(class_10069 state) {
        return class_2960.method_60655("minecraft", "textures/entity/squid/glow_squid.png");
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_33431((class_10069) state);
    }

    public class_10069 method_62542() {
        return new class_10069();
    }

    @Override
    public class_10017 method_55269() {
        return method_62542();
    }
}
