/*
 * Adjusts the fog color and distances computed by class_758.method_3211 in the star dimension. The
 * hook runs right after the method writes fogData.field_60585, captures its locals, and edits the
 * color vector and fog fields in place before the rest of the method uses them. With the camera in
 * star water, fog turns a dense purple that brightens toward the floor and ceiling of the world.
 * Otherwise, for two fog types and when neither of two level flags is set, the color moves 55% of
 * the way toward a height-based warm tint and two fog distances are raised to at least 24.
 */
package TRT.TawkyTheRadio.mixin.client;

import TRT.TawkyTheRadio.ModFluids;
import TRT.TawkyTheRadio.StarDimensionEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_3610;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_7285;
import net.minecraft.class_758;
import net.minecraft.class_9779;

import org.joml.Vector4f;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class FogRendererMixin {
    /**
     * Thickness in blocks of the band at each end of the world height where the star water fog
     * brightens.
     */
    private static final int STAR_WATER_BAND = 52;

    /**
     * CAPTURE_FAILSOFT skips the hook instead of failing when the captured locals do not match the
     * target, so any change in the target's locals turns these effects off without an error.
     */
    @Inject(method = "method_3211", at = @At(value = "FIELD", target = "Lnet/minecraft/class_7285;field_60585:F", opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILSOFT)
    private void tawky$starWaterFog(class_4184 camera, int renderDistance, class_9779 deltaTracker,
            float fogDensity, class_638 level,
            CallbackInfoReturnable<Vector4f> cir,
            float partialTick, Vector4f color, float viewDistance, class_5636 fogType, class_1297 entity,
            class_7285 fogData,
            float clamp) {
        if (level == null || camera == null) {
            return;
        }
        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return;
        }

        class_3610 fluidState = level.method_8316(camera.method_19328());
        if (fluidState.method_15772() == ModFluids.STAR_WATER
                || fluidState.method_15772() == ModFluids.STAR_WATER_FLOWING) {
            int minY = level.method_31607();
            int maxY = minY + level.method_31605();
            // Example: minY -64 and height 384 give bottomSurface -13 and topSurface 268; between
            // them t stays 0, which gives the darkest color.
            int bottomSurface = minY + STAR_WATER_BAND - 1;
            int topSurface = maxY - STAR_WATER_BAND;

            float t = 0.0f;
            int y = camera.method_19328().method_10264();
            if (y <= bottomSurface) {
                float dist = bottomSurface - y;
                // Divides by 51, so a camera at y -64 gets dist 51 and t 1, the brightest color;
                // the max only guards against a band of 1 or less.
                t = clamp01(dist / Math.max(1.0f, STAR_WATER_BAND - 1));
            } else if (y >= topSurface) {
                float dist = y - topSurface;
                t = clamp01(dist / Math.max(1.0f, STAR_WATER_BAND - 1));
            }

            float darkR = 0.18f;
            float darkG = 0.02f;
            float darkB = 0.25f;
            float brightR = 0.55f;
            float brightG = 0.10f;
            float brightB = 0.78f;

            color.set(
                    lerp(darkR, brightR, t),
                    lerp(darkG, brightG, t),
                    lerp(darkB, brightB, t),
                    1.0f);

            // Overwrites all four fog fields, including the one written just before the hook, with
            // fixed values.
            fogData.field_60582 = 0.40f;
            fogData.field_60584 = 14.0f;
            fogData.field_60583 = 0.40f;
            fogData.field_60585 = 14.0f;
            // Returning here keeps the warm tint below from also applying in star water.
            return;
        }

        if (fogType != class_5636.field_60563 && fogType != class_5636.field_27888) {
            return;
        }
        if (level.method_8419() || level.method_8546()) {
            return;
        }

        int minY = level.method_31607();
        int height = level.method_31605();
        // Example: y 128 with minY -64 and height 384 gives heightT 0.5, so the warm color is
        // (0.875, 0.465, 0.52).
        float heightT = clamp01((float) (camera.method_19328().method_10264() - minY)
                / Math.max(1, height));
        float warmR = lerp(1.0f, 0.75f, heightT);
        float warmG = lerp(0.58f, 0.35f, heightT);
        float warmB = lerp(0.42f, 0.62f, heightT);
        float blend = 0.55f;
        color.set(
                lerp(color.x, warmR, blend),
                lerp(color.y, warmG, blend),
                lerp(color.z, warmB, blend),
                1.0f);

        // These lines only raise the two fields to 24 and never lower a value that is already
        // larger.
        fogData.field_60584 = Math.max(fogData.field_60584, 24.0f);
        fogData.field_60585 = Math.max(fogData.field_60585, 24.0f);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Keeps interpolation factors within 0 to 1; NaN passes through unchanged because both
     * comparisons are false for it.
     */
    private static float clamp01(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }
}
