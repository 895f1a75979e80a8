/*
 * Draws a slime's carried items floating inside its body on the client. The layer finds the live
 * BlueSlimeEntity through the id the renderer copied into its render state, then reads each of the
 * eight synced stacks. Each non-empty stack gets an offset, height and yaw hashed from the entity
 * id and slot, so it keeps the same spot every frame, plus a small sine bob. One item render state
 * per slot is owned by the layer and reset before each use.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10067;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_609;
import net.minecraft.class_7833;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public class BlueSlimeItemLayer extends class_3887<class_10067, class_609> {
    private static final int SLOT_COUNT = 8;
    private static final float BASE_SCALE = 0.12F;
    private final class_10444[] itemStates = new class_10444[SLOT_COUNT];

    public BlueSlimeItemLayer(class_3883<class_10067, class_609> parent) {
        super(parent);
        for (int i = 0; i < itemStates.length; i++) {
            itemStates[i] = new class_10444();
        }
    }

    @Override
    public void method_4199(class_4587 poseStack, class_11659 collector, int packedLight, class_10067 state, float limbSwing, float limbSwingAmount) {
        if (!(state instanceof BlueSlimeRenderer.BlueSlimeRenderState slimeState)) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) {
            return;
        }
        class_1297 entity = minecraft.field_1687.method_8469(slimeState.entityId);
        if (!(entity instanceof BlueSlimeEntity slime)) {
            return;
        }

        // Items stay in a box whose half-extent is 18% of width, but never less than 0.1, and in a
        // height band from 12% to 48% of height. With width 2 and height 2, x and z fall within
        // ±0.36 and y falls between 0.24 and 0.96.
        float width = state.field_53329;
        float height = state.field_53330;
        float halfX = Math.max(0.1F, width * 0.18F);
        float halfZ = Math.max(0.1F, width * 0.18F);
        float minY = height * 0.12F;
        float maxY = height * 0.48F;

        for (int i = 0; i < SLOT_COUNT; i++) {
            class_1799 stack = slime.getSyncedItem(i);
            if (stack.method_7960()) {
                continue;
            }

            // Stable per-entity, per-slot placement inside the slime body
            long seed = (slimeState.entityId * 73428767L) ^ (i * 91228517L);
            // Each hash is in [0, 1), so subtracting 0.5 and scaling by the full width gives an
            // offset in [-halfX, halfX).
            float ox = (hashToUnit(seed ^ 0xA13F0B23L) - 0.5F) * (halfX * 2.0F);
            // The 0.01 floor keeps a small vertical spread even when height is zero.
            float oy = minY + hashToUnit(seed ^ 0x9E3779B97F4A7C15L) * Math.max(0.01F, maxY - minY);
            float oz = (hashToUnit(seed ^ 0xC0FFEE0DL) - 0.5F) * (halfZ * 2.0F);
            float yaw = hashToUnit(seed ^ 0xBADC0FFEEL) * 360.0F;
            // The swing is 2% of height, and each slot's phase is 1.3 radians further along, so
            // items do not rise and fall in step.
            float bob = (float) Math.sin((state.field_53328 * 0.17F) + (i * 1.3F)) * (height * 0.02F);

            // The push and pop around each item keep its translation, rotation and 0.12 scale from
            // leaking into the next item or later layers.
            poseStack.method_22903();
            poseStack.method_46416(ox, oy + bob, oz);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
            poseStack.method_22905(BASE_SCALE, BASE_SCALE, BASE_SCALE);

            class_10444 itemState = itemStates[i];
            itemState.method_65605();
            minecraft.method_65386().method_65595(itemState, stack, class_811.field_4319, entity);
            itemState.method_65604(poseStack, collector, packedLight, class_4608.field_21444, slimeState.entityId + i);
            poseStack.method_22909();
        }
    }

    // Mixes the seed and maps its top 24 bits to a float in [0, 1)
    private static float hashToUnit(long seed) {
        // Each shift and multiply round spreads nearby inputs, such as seeds that differ only by
        // slot, across all 64 bits before the top bits are taken.
        long x = seed;
        x ^= (x >>> 33);
        x *= 0xff51afd7ed558ccdL;
        x ^= (x >>> 33);
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= (x >>> 33);
        // Shifting right by 40 keeps 24 bits, 0 to 16777215, and dividing by 2^24 gives at most
        // about 0.99999994, never 1.
        int bits = (int) (x >>> 40);
        return bits / 16777216.0F;
    }
}
