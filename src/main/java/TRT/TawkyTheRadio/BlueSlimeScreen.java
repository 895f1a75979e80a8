/*
 * The client screen for BlueSlimeMenu draws a 176 by 166 background and a compost bar whose fill
 * comes from the menu's synced compost points, with a label. While the menu reports the slime as
 * untamed, it also shows a taming hint.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class BlueSlimeScreen extends class_465<BlueSlimeMenu> {
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/gui/blue_slime.png");
    private static final int BASE_WIDTH = 176;
    private static final int BASE_HEIGHT = 166;
    private static final int COMPOST_TOTAL = 8;

    public BlueSlimeScreen(BlueSlimeMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        this.field_2792 = BASE_WIDTH;
        this.field_2779 = BASE_HEIGHT;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the title: a title 60 pixels wide starts at (176 - 60) / 2 = 58.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // The inventory label sits at y 64, just above the first player row at 76.
        this.field_25270 = 64;
    }

    @Override
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {
        graphics.method_25290(
            class_10799.field_56883,
            TEXTURE,
            this.field_2776,
            this.field_2800,
            0.0F,
            0.0F,
            this.field_2792,
            this.field_2779,
            this.field_2792,
            this.field_2779
        );

        int points = this.field_2797.getCompostPoints();
        int barX = this.field_2776 + 28;
        int barY = this.field_2800 + 58;
        int barW = 120;
        int barH = 7;
        // Each point fills 120 / 8 = 15 pixels, so 3 points fill 45. Nine or more points clamp to
        // the full 120, and negative points clamp to 0.
        int filled = class_3532.method_15340((int) Math.ceil(points * (barW / (double) COMPOST_TOTAL)), 0, barW);
        // The translucent dark track is drawn first so the filled part covers it.
        graphics.method_25294(barX, barY, barX + barW, barY + barH, 0xA0142530);
        graphics.method_25294(barX, barY, barX + filled, barY + barH, 0xFF63F0D8);
        // The label comes 6 pixels after the bar and shows the raw value, so 10 points reads 10/8
        // while the bar stays full.
        graphics.method_51433(this.field_22793, points + "/" + COMPOST_TOTAL, barX + barW + 6, barY - 1, 0xFF0C2030, false);

        // The hint shows while data slot 2 is zero, on the inventory label's row just after it.
        if (!this.field_2797.isTamed()) {
            // The hint's x is the label's start plus its translated width and a 6-pixel gap, so it
            // follows the label's length in each language.
            int hintX = this.field_25269 + this.field_22793.method_27525(class_2561.method_43471("container.inventory")) + 6;
            graphics.method_51433(this.field_22793, "Feed egg to tame", this.field_2776 + hintX, this.field_2800 + this.field_25270, 0xFF0C2030, false);
        }
    }

}
