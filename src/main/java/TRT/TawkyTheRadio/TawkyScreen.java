/*
 * Client-side container screen for the radio. It widens the base 176×166 panel by 100 pixels to
 * fit a column of control buttons and a volume slider. It draws the background texture and a fuel
 * bar, and prints channel, now-playing and playing/stopped lines over them. Each button click is
 * forwarded through sendButton as a numeric TawkyMenu id, so the screen itself changes no radio
 * state. Button enablement is recomputed after widget setup and on every tick, from the menu's
 * playing flag and the station and chat-sound lookups in ModSounds. The slider reads and writes
 * the global volume in TawkyClientSound directly, not through the menu.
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
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class TawkyScreen extends class_465<TawkyMenu> {
    /**
     * Drawn with its texture size set to the panel size, so the image is expected to measure
     * 276×166 at present.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/gui/tawky_radio.png");
    private static final int BASE_WIDTH = 176;
    private static final int BASE_HEIGHT = 166;
    /**
     * Width of the strip right of the base panel that holds the button column. Buttons start 10 px
     * into it and are 80 px wide, leaving 10 px spare: 176 + 10 + 80 = 266 of 276.
     */
    private static final int EXTRA_WIDTH = 100;
    private static final int EXTRA_HEIGHT = 0;
    private static final boolean ASK_ENABLED = false;

    /**
     * Kept as fields so updateButtonStates can toggle them. All but askButton are assigned during
     * widget setup before the first updateButtonStates call, which dereferences them without null
     * checks.
     */
    private class_4185 playButton;
    private class_4185 stopButton;
    private class_4185 prevButton;
    private class_4185 nextButton;
    private class_4185 skipButton;
    private class_4185 chatButton;
    private class_4185 askButton;
    private VolumeSlider volumeSlider;

    public TawkyScreen(TawkyMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // The panel size is fixed here, before widget setup reads it to place everything.
        this.field_2792 = BASE_WIDTH + EXTRA_WIDTH;
        this.field_2779 = BASE_HEIGHT + EXTRA_HEIGHT;
    }

    protected void method_25426() {
        super.method_25426();
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // This offset follows the height, so it moves if EXTRA_HEIGHT changes: 166 - 94 = 72 at
        // present.
        this.field_25270 = this.field_2779 - 94;

        // Column layout puts each control 18 px below the previous one, starting 8 px from the
        // panel top. The six buttons occupy y offsets 8 to 98, each 18 px tall.
        int buttonX = this.field_2776 + BASE_WIDTH + 10;
        int buttonY = this.field_2800 + 8;
        int buttonWidth = 80;
        int buttonHeight = 18;
        int buttonSpacing = 18;

        // Each click only sends its TawkyMenu id through sendButton; enablement is refreshed on
        // the next tick, not here.
        this.prevButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.prev"),
                button -> sendButton(TawkyMenu.BUTTON_PREV)
            )
            .method_46434(buttonX, buttonY, buttonWidth, buttonHeight)
            .method_46431());

        this.nextButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.next"),
                button -> sendButton(TawkyMenu.BUTTON_NEXT)
            )
            .method_46434(buttonX, buttonY + buttonSpacing, buttonWidth, buttonHeight)
            .method_46431());

        this.playButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.play"),
                button -> sendButton(TawkyMenu.BUTTON_PLAY)
            )
            .method_46434(buttonX, buttonY + buttonSpacing * 2, buttonWidth, buttonHeight)
            .method_46431());

        this.stopButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.stop"),
                button -> sendButton(TawkyMenu.BUTTON_STOP)
            )
            .method_46434(buttonX, buttonY + buttonSpacing * 3, buttonWidth, buttonHeight)
            .method_46431());

        this.skipButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.skip"),
                button -> sendButton(TawkyMenu.BUTTON_SKIP)
            )
            .method_46434(buttonX, buttonY + buttonSpacing * 4, buttonWidth, buttonHeight)
            .method_46431());

        this.chatButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.tawkytheradio.chat"),
                button -> sendButton(TawkyMenu.BUTTON_CHAT)
            )
            .method_46434(buttonX, buttonY + buttonSpacing * 5, buttonWidth, buttonHeight)
            .method_46431());

        int sliderOffset = 6;
        this.askButton = null;

        // The slider takes slot 6 of the column plus a 4 px gap: 8 + 18*6 + 4 = 120. With its
        // height of 20 it ends at 140, inside the 166 px panel. askButton stays null above, which
        // updateButtonStates tolerates.
        this.volumeSlider = this.method_37063(new VolumeSlider(buttonX, buttonY + buttonSpacing * sliderOffset + 4, buttonWidth, 20));
        // Must run after every button above is assigned, since updateButtonStates dereferences
        // them.
        updateButtonStates();
    }

    protected void method_37432() {
        super.method_37432();
        // Re-evaluated every tick so the buttons follow playing-state and station changes without
        // reopening the screen.
        updateButtonStates();
    }

    @Override
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {
        graphics.method_25290(class_10799.field_56883, TEXTURE, this.field_2776, this.field_2800, 0.0F, 0.0F,
            this.field_2792, this.field_2779, this.field_2792, this.field_2779);

        int maxFuel = this.field_2797.getMaxFuelTime();
        // A non-positive maximum skips the bar entirely, which also keeps the division below from
        // dividing by zero.
        if (maxFuel > 0) {
            int barWidth = 24;
            int barHeight = 6;
            // Fill width is fuel scaled to 24 px, rounded up and clamped to 0..24. Fuel 50 of 200
            // gives 6 px, and fuel 1 of 200 gives ceil(0.12) = 1, so any remaining fuel shows at
            // least one pixel.
            int filled = class_3532.method_15340(
                (int) Math.ceil(this.field_2797.getFuelTime() * ((double) barWidth / maxFuel)),
                0, barWidth);
            int barX = this.field_2776 + 79;
            int barY = this.field_2800 + 35;
            int barColor = 0xFF3BD93B;
            int emptyColor = 0xFF5A5A5A;
            // The empty track is drawn first, and the fill is painted over it from the left edge.
            graphics.method_25294(barX, barY, barX + barWidth, barY + barHeight, emptyColor);
            if (filled > 0) {
                graphics.method_25294(barX, barY, barX + filled, barY + barHeight, barColor);
            }
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        super.method_2388(graphics, mouseX, mouseY);

        // Text uses panel-relative coordinates and is limited to 160 px so it stays left of the
        // button column, which starts at x 186.
        int stationCount = ModSounds.getStationCount();
        int textX = 8;
        int textWidth = 160;
        int lineY = 18;

        String channelLine;
        if (stationCount > 0) {
            // The station index comes from the menu; ModSounds maps it to the shown name and
            // number, printed together with the total count.
            int stationNumber = ModSounds.getStationNumber(this.field_2797.getStationIndex());
            String channelName = ModSounds.getStationName(this.field_2797.getStationIndex());
            channelLine = class_2561.method_43469(
                "gui.tawkytheradio.channel",
                channelName,
                stationNumber,
                stationCount
            ).getString();
        } else {
            channelLine = class_2561.method_43471("gui.tawkytheradio.channel_none").getString();
        }
        drawClippedString(graphics, channelLine, textX, lineY, textWidth, 4210752);
        lineY += 12;

        // The now-playing text is looked up only while playing. When stopped, or when the lookup
        // gives null or blank, the "none" line is shown instead.
        String nowPlaying = this.field_2797.isPlaying()
            ? TawkyClientSound.getNowPlaying(this.field_2797.getBlockPos())
            : null;
        String nowPlayingLine;
        if (nowPlaying == null || nowPlaying.isBlank()) {
            nowPlayingLine = class_2561.method_43471("gui.tawkytheradio.now_playing_none").getString();
        } else {
            nowPlayingLine = class_2561.method_43469("gui.tawkytheradio.now_playing", nowPlaying).getString();
        }
        drawClippedString(graphics, nowPlayingLine, textX, lineY, textWidth, 4210752);
        lineY += 12;

        String powerLine = this.field_2797.isPlaying()
            ? class_2561.method_43471("gui.tawkytheradio.playing").getString()
            : class_2561.method_43471("gui.tawkytheradio.stopped").getString();
        drawClippedString(graphics, powerLine, textX, lineY, textWidth, 4210752);
    }

    /**
     * Play is enabled only when stations exist and nothing plays, and stop and skip only while
     * playing. Prev and next are enabled whenever any station exists, and chat depends solely on a
     * chat sound being available.
     */
    private void updateButtonStates() {
        boolean hasStations = ModSounds.getStationCount() > 0;
        boolean playing = this.field_2797.isPlaying();

        this.playButton.field_22763 = hasStations && !playing;
        this.stopButton.field_22763 = hasStations && playing;
        this.prevButton.field_22763 = hasStations;
        this.nextButton.field_22763 = hasStations;
        this.skipButton.field_22763 = hasStations && playing;
        this.chatButton.field_22763 = ModSounds.getChatSound() != null;
        if (this.askButton != null) {
            this.askButton.field_22763 = isAskReady();
        }
    }

    /**
     * Silently drops the click when field_22787 or its field_1761 is null. Otherwise it passes the
     * menu's field_7763 with the button id to method_2900.
     */
    private void sendButton(int id) {
        if (this.field_22787 == null || this.field_22787.field_1761 == null) {
            return;
        }
        this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
    }

    private boolean isAskReady() {
        return false;
    }

    private void drawClippedString(class_332 graphics, String text, int x, int y, int maxWidth, int color) {
        String clipped = clipToWidth(text, maxWidth);
        graphics.method_51433(this.field_22793, clipped, x, y, color, false);
    }

    /**
     * Returns text unchanged if it fits. Otherwise it trims characters from the end one at a time
     * until the prefix fits in maxWidth minus the ellipsis width, then appends "...". If the
     * ellipsis alone is wider than maxWidth, the target is 0 and the result is just "...". Each
     * step re-measures the prefix, so cost grows with text length.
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

    /**
     * The slider value holds the global volume directly. The constructor refreshes the label once
     * so it shows the percentage before any drag.
     */
    @Environment(EnvType.CLIENT)
    private static final class VolumeSlider extends class_357 {
        private VolumeSlider(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43473(), TawkyClientSound.getGlobalVolume());
            method_25346();
        }

        protected void method_25346() {
            // The label shows the value as a rounded percent: 0.456 becomes 46.
            int percent = (int) Math.round(this.field_22753 * 100.0D);
            this.method_25355(class_2561.method_43469("gui.tawkytheradio.volume", percent));
        }

        protected void method_25344() {
            // Pushes the slider value, narrowed to float, to TawkyClientSound's global volume.
            TawkyClientSound.setGlobalVolume((float) this.field_22753);
        }
    }

    private void sendAskButton(class_4185 button) {
        sendButton(TawkyMenu.BUTTON_ASK);
    }
}
