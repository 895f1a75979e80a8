/*
 * A full-screen overlay for the cutscene. It returns false from two boolean screen queries and
 * swallows clicks, releases, keys, characters, drags and scrolls by reporting them handled.
 * Rendering reads the fade and caption values that the cutscene client computes each tick. It
 * draws a black layer over the whole screen at the fade alpha, then a centred caption box near the
 * bottom.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class StarGhastTearCutsceneScreen extends class_437 {

    public StarGhastTearCutsceneScreen() {
        super(class_2561.method_43473());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Returning true from each input handler marks the event as consumed, so it goes no further.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return true;
    }

    @Override
    public boolean method_16803(class_11908 input) {
        return true;
    }

    @Override
    public boolean method_25400(class_11905 character) {
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Alpha goes in the top byte of an ARGB colour with zero RGB, so 0.5 becomes 127 << 24, a
        // half-transparent black.
        float alpha = StarGhastTearCutsceneClient.getFadeAlpha();
        if (alpha > 0.0F) {
            int alphaInt = class_3532.method_15340((int) (alpha * 255.0F), 0, 255);
            context.method_25294(0, 0, this.field_22789, this.field_22790, alphaInt << 24);
        }

        String caption = StarGhastTearCutsceneClient.getCaptionText();
        float captionAlpha = StarGhastTearCutsceneClient.getCaptionAlpha();
        if (caption != null && captionAlpha > 0.0F) {
            int alphaInt = class_3532.method_15340((int) (captionAlpha * 255.0F), 0, 255);
            // Example: captionAlpha 1 gives text colour 0xFFFFFFFF and a background alpha of 180,
            // so the text is opaque while the box stays partly see-through.
            int textColor = (alphaInt << 24) | 0xFFFFFF;
            int padX = 6;
            int padY = 4;
            int textWidth = this.field_22793.method_1727(caption);
            int boxWidth = textWidth + padX * 2;
            // The box is centred horizontally, and its top sits 40 pixels above the bottom edge,
            // clamped to 0 on screens shorter than that.
            int x = (this.field_22789 - boxWidth) / 2;
            int y = Math.max(0, this.field_22790 - 40);
            int bgAlpha = class_3532.method_15340((int) (captionAlpha * 180.0F), 0, 255);
            int bgColor = bgAlpha << 24;
            // Box height is one font line plus the vertical padding on both sides.
            context.method_25294(x, y, x + boxWidth, y + this.field_22793.field_2000 + padY * 2, bgColor);
            context.method_27535(this.field_22793, class_2561.method_43470(caption), x + padX, y + padY, textColor);
        }
    }
}
