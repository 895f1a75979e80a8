// Stand-in for Minecraft's living entity renderer (not the real game): a model, a texture per state, scaling, and
// layers drawn after the body.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_3879> extends class_897<T, S>
        implements class_3883<S, M> {
    protected M model;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M method_4038() {
        return model;
    }

    protected boolean method_4046(class_3887<S, M> layer) {
        return field_4738.add(layer);
    }

    public List<class_3887<S, M>> getLayers() {
        return field_4738;
    }

    public abstract class_2960 method_3885(class_10042 state);

    /** Scales the pose before the model is drawn. */
    protected void method_4042(class_10042 state, class_4587 poseStack) {
    }

    protected float method_55832(class_10042 state) {
        return shadowRadius;
    }

    @Override
    protected float method_55831(class_10017 state) {
        return method_55832((class_10042) state);
    }

    @Override
    public void method_62354(T entity, S state, float partialTick) {
        super.method_62354(entity, state, partialTick);
        state.yRot = entity.method_36454();
        state.xRot = entity.method_36455();
    }

    /** Overlay for the white flash (progress 0..1) and the red hurt tint. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.pack((int) (whiteOverlayProgress * 15.0F), state.hurt ? 3 : 10);
    }

    /** Submits the body (unless invisible without an outline) and then every layer. */
    @Override
    public void method_3936(S state, class_4587 poseStack, class_11659 collector, class_12075 cameraState) {
        poseStack.method_22903();
        method_4042(state, poseStack);
        if (!state.field_53333 || state.method_72997()) {
            class_2960 texture = method_3885(state);
            class_1921 type = state.field_53333 ? class_12249.method_76018(texture) : class_12249.entityCutout(texture);
            collector.method_73490(model, state, poseStack, type, state.lightCoords, method_23622(state, 0.0F), -1, null,
                    state.field_61821, null);
        }
        for (class_3887<S, M> layer : field_4738) {
            layer.method_4199(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.method_22909();
    }
}
