// Stand-in for Minecraft's slime renderer (not the real game): a slime model scaled by size, with the outer-body layer.
package net.minecraft;

/**
 * The pose is scaled evenly by size alone, unlike Minecraft's slime renderer, which also stretches
 * it by squish; the shadow grows with size, so size 4 gives 0.25 × 4 = 1.
 */
public class class_945 extends class_922<class_1621, class_10067, class_609> {
    public class_945(class_5617.class_5618 context) {
        super(context, new class_609(context.method_32170().method_32072(class_5602.SLIME)), 0.25F);
        this.method_4046(new class_997(this, context.method_32170()));
    }

    public class_2960 method_4116(class_10067 state) {
        return class_2960.method_60655("minecraft", "textures/entity/slime/slime.png");
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_4116((class_10067) state);
    }

    public class_10067 method_62532() {
        return new class_10067();
    }

    @Override
    public class_10017 method_55269() {
        return method_62532();
    }

    public void method_62531(class_1621 slime, class_10067 state, float tickDelta) {
        super.method_62354(slime, state, tickDelta);
        state.size = slime.method_7152();
    }

    @Override
    public void method_62354(class_1621 slime, class_10067 state, float tickDelta) {
        method_62531(slime, state, tickDelta);
    }

    @Override
    protected void method_4042(class_10042 state, class_4587 poseStack) {
        float size = ((class_10067) state).size;
        poseStack.method_22905(size, size, size);
    }

    @Override
    protected float method_55832(class_10042 state) {
        return shadowRadius * ((class_10067) state).size;
    }
}
