// Stand-in for Minecraft's fluid (not the real game): a fluid type with its own state definition, default state and the hooks a fluid kind fills in.
package net.minecraft;

/**
 * A fluid type builds its state definition in the constructor, and its first state becomes the
 * default.
 */
public abstract class class_3611 {
    protected final class_2689<class_3611, class_3610> stateDefinition;
    private class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        // The property hook runs before any subclass field is set, so an override can't rely on
        // its own instance fields.
        method_15775(builder);
        this.stateDefinition = builder.build(class_3610::new);
        this.defaultState = stateDefinition.method_11664();
    }

    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
    }

    public class_2689<class_3611, class_3610> getStateDefinition() {
        return stateDefinition;
    }

    public final class_3610 method_15785() {
        return defaultState;
    }

    protected final void setDefaultState(class_3610 state) {
        this.defaultState = state;
    }

    /** True only for the "no fluid" fluid. */
    public boolean isEmptyFluid() {
        return false;
    }

    public boolean method_15780(class_3611 other) {
        return other == this;
    }

    public void method_15778(class_3218 level, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
    }

    public abstract class_1792 method_15774();

    protected abstract boolean method_15777(class_3610 state, class_1922 level, class_2338 pos, class_3611 fluid, class_2350 direction);

    protected abstract class_2680 method_15790(class_3610 state);

    public abstract boolean method_15793(class_3610 state);

    public abstract int method_15779(class_3610 state);

    public abstract int method_15789(class_4538 level);

    protected abstract float method_15784();

    @Override
    public String toString() {
        return "Fluid{" + getClass().getSimpleName() + "}";
    }
}
