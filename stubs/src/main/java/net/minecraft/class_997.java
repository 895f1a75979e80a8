// Stand-in for Minecraft's slime outer layer (not the real game): draws the translucent outer slime body over the inner one.
package net.minecraft;

public class class_997 extends class_3887<class_10067, class_609> {
    private final class_609 model;

    public class_997(class_3883<class_10067, class_609> parent, class_5599 models) {
        super(parent);
        this.model = new class_609(models.method_32072(class_5602.field_27655));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_11659 collector, int packedLight, class_10067 state, float yRot, float xRot) {
        if (state.field_53333 && !state.method_72997()) {
            return;
        }
        class_2960 texture = getParent() instanceof class_922<?, ?, ?> renderer ? renderer.method_3885(state) : null;
        class_1921 type = state.field_53333 ? class_12249.method_76018(texture) : class_12249.method_76000(texture);
        collector.method_73529(1).method_73490(model, state, poseStack, type, packedLight,
                class_922.method_23622(state, 0.0F), -1, null, state.field_61821, null);
    }
}
