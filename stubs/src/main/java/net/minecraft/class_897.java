// Stand-in for Minecraft's entity renderer (not the real game): creates a render state, fills it from the entity, then
// submits what to draw.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_5617.class_5618 context;
    protected float shadowRadius;

    protected class_897(class_5617.class_5618 context) {
        this.context = context;
    }

    /** A fresh render state of this renderer's kind. */
    public abstract class_10017 method_55269();

    /** Copies position, age and size from the entity into the state. */
    public void method_62354(T entity, S state, float partialTick) {
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.field_53328 = entity.field_6012 + partialTick;
        state.field_53329 = entity.method_17681();
        state.field_53330 = entity.method_17682();
    }

    public void method_3936(S state, class_4587 poseStack, class_11659 collector, class_12075 cameraState) {
    }

    protected float method_55831(class_10017 state) {
        return shadowRadius;
    }

    /** Host: the shadow radius for a state. */
    public float shadowRadius(class_10017 state) {
        return method_55831(state);
    }

    /** Host: creates a state and fills it from the entity. */
    @SuppressWarnings("unchecked")
    public S createState(T entity, float partialTick) {
        S state = (S) method_55269();
        method_62354(entity, state, partialTick);
        return state;
    }
}
