// Stand-in for Minecraft's block entity renderer (not the real game): creates a render state, fills it from the block
// entity, then submits what to draw.
package net.minecraft;

public interface class_827<E extends class_2586, S extends class_11954> {
    S method_74335();

    void method_74331(E blockEntity, S state, float tickDelta, class_243 cameraPos, class_11683.class_11792 crumblingOverlay);

    void method_3569(S state, class_4587 poseStack, class_11659 collector, class_12075 cameraState);
}
