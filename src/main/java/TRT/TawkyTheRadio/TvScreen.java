/*
 * Client screen for the TV menu that draws a background widened by EXTRA_WIDTH, a fuel bar, the
 * current channel name and the play state. A column of buttons in the extra strip sends fixed
 * TvMenu button ids through field_22787.field_1761, passing the menu's field_7763. The enabled
 * state of the buttons is refreshed after setup and on every method_37432 call, from the menu's
 * isPlaying value.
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
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class TvScreen extends class_465<TvMenu> {
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/gui/tawky_tv.png");
    private static final int BASE_WIDTH = 176;
    private static final int BASE_HEIGHT = 166;
    /**
     * Added to the base width in the constructor; the button column sits in this extra strip.
     */
    private static final int EXTRA_WIDTH = 70;

    private class_4185 playButton;
    private class_4185 stopButton;
    private class_4185 skipButton;
    private class_4185 prevStationButton;
    private class_4185 nextStationButton;

    public TvScreen(TvMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // Sets the panel to 246 by 166, the size the background draw and the layout below use.
        this.field_2792 = BASE_WIDTH + EXTRA_WIDTH;
        this.field_2779 = BASE_HEIGHT;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // Tied to the panel height: 166 - 94 gives 72.
        this.field_25270 = this.field_2779 - 94;

        // The column starts 8 pixels into the extra strip, so 54-wide buttons end at 238, inside
        // the 246-wide panel.
        int buttonX = this.field_2776 + BASE_WIDTH + 8;
        int buttonY = this.field_2800 + 12;
        int buttonWidth = 54;
        int buttonHeight = 18;
        // Spacing 20 with height 18 leaves a 2-pixel gap; rows sit at offsets 12, 32, 52 and 72.
        int buttonSpacing = 20;
        this.playButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.tawkytheradio.play"), button -> this.sendButton(TvMenu.BUTTON_PLAY))
            .method_46434(buttonX, buttonY, buttonWidth, buttonHeight)
            .method_46431());
        this.stopButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.tawkytheradio.stop"), button -> this.sendButton(TvMenu.BUTTON_STOP))
            .method_46434(buttonX, buttonY + buttonSpacing, buttonWidth, buttonHeight)
            .method_46431());
        this.skipButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.tawkytheradio.skip"), button -> this.sendButton(TvMenu.BUTTON_SKIP))
            .method_46434(buttonX, buttonY + buttonSpacing * 2, buttonWidth, buttonHeight)
            .method_46431());
        // The two 24-wide station buttons share the fourth row, with the second offset by 30, so
        // the pair spans the same 54 pixels as the other buttons.
        this.prevStationButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> this.sendButton(TvMenu.BUTTON_STATION_PREV))
            .method_46434(buttonX, buttonY + buttonSpacing * 3, 24, buttonHeight)
            .method_46431());
        this.nextStationButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> this.sendButton(TvMenu.BUTTON_STATION_NEXT))
            .method_46434(buttonX + 30, buttonY + buttonSpacing * 3, 24, buttonHeight)
            .method_46431());
        // Must follow the button creation, because updateButtonStates dereferences all five
        // fields.
        this.updateButtonStates();
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Rerun every call so the buttons follow play-state changes while the screen stays open.
        this.updateButtonStates();
    }

    @Override
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {
        // Passing the panel size as the texture size as well draws the texture unscaled across the
        // full 246x166 area.
        graphics.method_25290(class_10799.field_56883, TEXTURE, this.field_2776, this.field_2800, 0.0F, 0.0F,
            this.field_2792, this.field_2779, this.field_2792, this.field_2779);
        int maxFuel = this.field_2797.getMaxFuelTime();
        // With no positive max fuel, the bar is not drawn at all.
        if (maxFuel > 0) {
            int barWidth = 24;
            int barHeight = 6;
            // filled = ceil(fuel * 24 / max), clamped to 0..24: fuel 50 of 200 gives 6 pixels, and
            // any positive fuel shows at least 1 pixel.
            int filled = class_3532.method_15340((int) Math.ceil(this.field_2797.getFuelTime() * (barWidth / (double) maxFuel)), 0, barWidth);
            int barX = this.field_2776 + 79;
            int barY = this.field_2800 + 35;
            graphics.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xFF5A5A5A);
            if (filled > 0) {
                graphics.method_25294(barX, barY, barX + filled, barY + barHeight, 0xFF3BD93B);
            }
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        super.method_2388(graphics, mouseX, mouseY);
        int textX = 8;
        int textWidth = 160;
        int lineY = 18;
        int stationIndex = this.field_2797.getChannelIndex();
        // The station name comes from TvStationLibrary for the same channel index the menu
        // reports.
        String stationName = TvStationLibrary.getStationName(stationIndex);
        String channelLine = class_2561.method_43469("gui.tawkytheradio.tv_channel", stationName).getString();
        this.drawClippedString(graphics, channelLine, textX, lineY, textWidth, 0x404040);
        lineY += 12;

        String powerLine = this.field_2797.isPlaying()
            ? class_2561.method_43471("gui.tawkytheradio.tv_playing").getString()
            : class_2561.method_43471("gui.tawkytheradio.tv_stopped").getString();
        this.drawClippedString(graphics, powerLine, textX, lineY, textWidth, 0x404040);
    }

    private void updateButtonStates() {
        boolean playing = this.field_2797.isPlaying();
        // Play is enabled only while stopped and Stop only while playing; the other three buttons
        // stay enabled.
        this.playButton.field_22763 = !playing;
        this.stopButton.field_22763 = playing;
        this.skipButton.field_22763 = true;
        this.prevStationButton.field_22763 = true;
        this.nextStationButton.field_22763 = true;
    }

    private void sendButton(int id) {
        // A click made while either reference is null is dropped.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    private void drawClippedString(class_332 graphics, String text, int x, int y, int maxWidth, int color) {
        String clipped = this.clipToWidth(text, maxWidth);
        graphics.method_51433(this.field_22793, clipped, x, y, color, false);
    }

    /**
     * Drops characters from the end until the prefix fits maxWidth minus the ellipsis width, then
     * appends "...": with a 160 limit and a 9-pixel ellipsis, the prefix must fit 151; text that
     * already fits is returned as is.
     */
    private String clipToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        int ellipsisWidth = this.field_22793.method_1727(ellipsis);
        int targetWidth = Math.max(0, maxWidth - ellipsisWidth);
        int index = text.length();
        while (index > 0 && this.field_22793.method_1727(text.substring(0, index)) > targetWidth) {
            index--;
        }
        return text.substring(0, index) + ellipsis;
    }
}
