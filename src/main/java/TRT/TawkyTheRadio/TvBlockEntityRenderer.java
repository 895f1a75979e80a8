/*
 * Draws the current movie frame of a playing TV block as one textured quad on the block's facing
 * side. The state-filling method method_74331 resets the render state and picks a movie, first
 * from station playback and then from the channel library. It gets elapsed ticks from the static
 * PLAYBACK map, which is keyed by packed block position and shared by every TV, and copies the
 * frame's texture, UVs, facing and size into the state. method_3569 then turns that state into
 * four vertices for the collector.
 */
package TRT.TawkyTheRadio;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class TvBlockEntityRenderer implements class_827<TvBlockEntity, TvBlockEntityRenderer.TvRenderState> {
    /**
     * Moves the quad this far out along the facing direction, so it sits just in front of the
     * block face rather than in its plane.
     */
    private static final float DEPTH_OFFSET = 0.0001f;
    /**
     * One entry per packed block position, created on first use in getElapsedTicks and kept across
     * frames.
     */
    private static final Long2ObjectMap<PlaybackState> PLAYBACK = new Long2ObjectOpenHashMap<>();

    public TvBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public TvRenderState method_74335() {
        return new TvRenderState();
    }

    @Override
    public void method_74331(TvBlockEntity tv, TvRenderState state, float tickDelta, class_243 cameraPos, class_11683.class_11792 crumblingOverlay) {
        class_11954.method_74399(tv, state, crumblingOverlay);
        // Resets every field first, so any early return below leaves playing false and method_3569
        // draws nothing instead of an earlier frame.
        state.playing = false;
        state.texture = null;
        state.u0 = 0.0f;
        state.v0 = 0.0f;
        state.u1 = 1.0f;
        state.v1 = 1.0f;
        state.facing = null;
        state.width = TvBlock.WIDTH;
        state.height = TvBlock.HEIGHT;

        if (!tv.isPlaying()) {
            return;
        }

        class_1937 level = tv.method_10997();
        if (level == null) {
            return;
        }

        // Station playback takes priority; the channel's library movie is only a fallback.
        TvMovie movie = TvStationPlayback.getCurrentMovie(tv.method_11016());
        if (movie == null) {
            movie = TvMovieLibrary.getMovieForChannel(tv.getChannelIndex());
        }
        // A movie with no frames is skipped here, so getFrame is never asked for one.
        if (movie == null || movie.getFrameCount() == 0) {
            return;
        }

        long gameTime = level.method_75260();
        // A start tick of zero or less is treated as unknown by getElapsedTicks, which then falls
        // back to the game time.
        long movieStart = TvStationPlayback.getMovieStartTick(tv.method_11016());
        long elapsed = getElapsedTicks(tv, gameTime, movieStart);
        // The partial tick is added before truncating, so elapsed 40 with tickDelta 0.7 still asks
        // for tick 40.
        TvMovie.Frame frame = movie.getFrame((long) (elapsed + tickDelta));
        if (frame == null) {
            return;
        }

        state.playing = true;
        state.texture = frame.texture();
        state.u0 = frame.u0();
        state.v0 = frame.v0();
        state.u1 = frame.u1();
        state.v1 = frame.v1();
        state.facing = tv.method_11010().method_11654(TvBlock.FACING);
        // The vertical variant replaces the default TvBlock size with its own dimensions.
        if (tv.method_11010().method_26204() instanceof TvVerticalBlock) {
            state.width = TvVerticalBlock.WIDTH;
            state.height = TvVerticalBlock.HEIGHT;
        }
    }

    @Override
    public void method_3569(TvRenderState state, class_4587 poseStack, class_11659 collector, class_12075 cameraState) {
        if (!state.playing || state.texture == null || state.facing == null) {
            return;
        }

        class_1921 renderType = class_12249.method_75994(state.texture);
        int packedLight = state.field_62676;
        class_2350 facing = state.facing;
        // The width vector runs along this rotated direction, starting from the corner chosen by
        // getScreenOrigin.
        class_2350 right = facing.method_10170();

        class_243 origin = getScreenOrigin(facing);
        class_243 width = new class_243(right.method_10148(), right.method_10164(), right.method_10165())
                .method_1021(state.width);
        class_243 height = new class_243(0.0, state.height, 0.0);
        Vector3f normal = new Vector3f(facing.method_10148(), facing.method_10164(), facing.method_10165());

        // Horizontal texture coordinates are swapped relative to the frame
        float u0 = state.u1;
        float v0 = state.v0;
        float u1 = state.u0;
        float v1 = state.v1;

        // The corners go origin, origin+width, origin+width+height, origin+height; the bottom edge
        // takes v1 and the top edge takes v0.
        collector.method_73483(poseStack, renderType, (pose, consumer) -> {
            addVertex(consumer, pose, origin, u0, v1, normal, packedLight);
            addVertex(consumer, pose, origin.method_1019(width), u1, v1, normal, packedLight);
            addVertex(consumer, pose, origin.method_1019(width).method_1019(height), u1, v0, normal, packedLight);
            addVertex(consumer, pose, origin.method_1019(height), u0, v0, normal, packedLight);
        });
    }

    /**
     * Returns the ticks since this TV's start tick, kept per position. A positive station start
     * tick is always adopted. A changed play nonce or channel restarts at that tick, or at the
     * current game time if there is none. For example, with gameTime 1000, no station tick and a
     * new nonce, startTick becomes 1000, so this returns 0 now and 1 on the next tick.
     */
    private static long getElapsedTicks(TvBlockEntity tv, long gameTime, long movieStartTick) {
        class_2338 pos = tv.method_11016();
        long key = pos.method_10063();
        PlaybackState state = PLAYBACK.get(key);
        if (state == null) {
            state = new PlaybackState();
            PLAYBACK.put(key, state);
        }

        if (movieStartTick > 0 && movieStartTick != state.startTick) {
            state.startTick = movieStartTick;
        }

        int playNonce = tv.getPlayNonce();
        int channelIndex = tv.getChannelIndex();
        if (state.playNonce != playNonce || state.channelIndex != channelIndex) {
            state.playNonce = playNonce;
            state.channelIndex = channelIndex;
            state.startTick = movieStartTick > 0 ? movieStartTick : gameTime;
        }

        long elapsed = gameTime - state.startTick;
        // A start tick ahead of the game time gives 0 and moves the start tick to now, so later
        // calls count up from here.
        if (elapsed < 0) {
            elapsed = 0;
            state.startTick = gameTime;
        }
        return elapsed;
    }

    /**
     * For example, a facing along +z with right along -x gives base (1, 0, 1), and the offset then
     * adds 0.0001 on z.
     */
    private static class_243 getScreenOrigin(class_2350 facing) {
        // The origin is the block corner on the facing side where the width vector starts: x or z
        // is 1 when the facing points along +x or +z, or `right` points along -x or -z, otherwise 0.
        float x = facing.method_10148() > 0 || facing.method_10170().method_10148() < 0 ? 1.0f : 0.0f;
        float z = facing.method_10165() > 0 || facing.method_10170().method_10165() < 0 ? 1.0f : 0.0f;
        class_243 base = new class_243(x, 0.0, z);
        class_243 offset = new class_243(facing.method_10148(), facing.method_10164(), facing.method_10165())
                .method_1021(DEPTH_OFFSET);
        return base.method_1019(offset);
    }

    /**
     * Writes one vertex with the pose applied: opaque white color, the given UV, a fixed overlay
     * constant, the packed light, and the normal transformed by the pose.
     */
    private static void addVertex(class_4588 consumer, class_4587.class_4665 pose, class_243 pos, float u, float v,
                                  Vector3f normal, int packedLight) {
        consumer.method_56824(pose, (float)pos.field_1352, (float)pos.field_1351, (float)pos.field_1350)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(packedLight)
                .method_60831(pose, normal.x, normal.y, normal.z);
    }

    /**
     * Holds only what method_3569 reads; method_74331 fills it again on each call.
     */
    @Environment(EnvType.CLIENT)
    static final class TvRenderState extends class_11954 {
        private class_2960 texture;
        private float u0;
        private float v0;
        private float u1;
        private float v1;
        private class_2350 facing;
        private boolean playing;
        private int width;
        private int height;
    }

    @Environment(EnvType.CLIENT)
    private static final class PlaybackState {
        /**
         * These -1 values make the first getElapsedTicks call for a position take the restart
         * branch, unless the nonce and channel are both -1.
         */
        private int playNonce = -1;
        private int channelIndex = -1;
        private long startTick;
    }
}
