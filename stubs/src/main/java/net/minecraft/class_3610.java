// Stand-in for Minecraft's fluid state (not the real game): a fluid plus its property values (level, falling), with its block form and tag test.
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2689.State<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values) {
        super(fluid, values);
    }

    public class_3611 method_15772() {
        return owner;
    }

    public boolean method_15769() {
        return owner.isEmptyFluid();
    }

    public boolean method_15771() {
        return owner.method_15793(this);
    }

    public int method_15761() {
        return owner.method_15779(this);
    }

    public class_2680 method_15759() {
        return owner.method_15790(this);
    }

    public boolean method_15767(class_3486 tag) {
        return tag.contains(owner);
    }
}
