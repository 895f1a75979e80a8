/*
 * Immutable client-side movie: a list of frames, each showing a texture region for a number of
 * ticks, plus looping flags and a sound id. getFrame maps a tick to a frame by adding up frame
 * durations in order. Looping movies wrap the tick by the total duration, and non-looping ones
 * hold the last frame once past the end.
 */
package TRT.TawkyTheRadio;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class TvMovie {
    private final class_2960 id;
    private final List<Frame> frames;
    private final int totalDuration;
    private final boolean loop;
    private final class_2960 soundId;
    private final boolean soundLoop;

    @Environment(EnvType.CLIENT)
    public static final class Frame {
        private final class_2960 texture;
        private final float u0;
        private final float v0;
        private final float u1;
        private final float v1;
        private final int duration;

        public Frame(class_2960 texture, float u0, float v0, float u1, float v1, int duration) {
            this.texture = texture;
            this.u0 = u0;
            this.v0 = v0;
            this.u1 = u1;
            this.v1 = v1;
            // A duration below 1 becomes 1, so every frame lasts at least one tick.
            this.duration = Math.max(1, duration);
        }

        public class_2960 texture() {
            return this.texture;
        }

        public float u0() {
            return this.u0;
        }

        public float v0() {
            return this.v0;
        }

        public float u1() {
            return this.u1;
        }

        public float v1() {
            return this.v1;
        }

        public int duration() {
            return this.duration;
        }
    }

    public TvMovie(class_2960 id, List<Frame> frames, boolean loop, class_2960 soundId, boolean soundLoop) {
        this.id = id;
        // List.copyOf keeps later changes to the caller's list out of this movie and rejects null
        // frames.
        this.frames = List.copyOf(frames);
        this.loop = loop;
        this.soundId = soundId;
        this.soundLoop = soundLoop;
        int total = 0;
        for (Frame frame : frames) {
            total += frame.duration();
        }
        // An empty frame list still gives a total of 1, so the modulo in getFrame never divides by
        // zero.
        this.totalDuration = Math.max(1, total);
    }

    public class_2960 getId() {
        return this.id;
    }

    public class_2960 getSoundId() {
        return this.soundId;
    }

    public boolean isLooping() {
        return this.loop;
    }

    public boolean isSoundLooping() {
        return this.soundLoop;
    }

    public int getTotalDurationTicks() {
        return this.totalDuration;
    }

    public int getFrameCount() {
        return this.frames.size();
    }

    public Frame getFrame(long tick) {
        if (this.frames.isEmpty()) {
            return null;
        }

        long time = tick;
        if (this.loop && this.totalDuration > 0) {
            // floorMod also wraps negative ticks: with durations 5 and 3 (total 8), tick 10
            // becomes 2, the first frame, and tick -1 becomes 7, the second frame.
            time = Math.floorMod(time, this.totalDuration);
        } else if (time >= this.totalDuration) {
            // Past the end, a non-looping movie stays on its last frame. Negative ticks are not
            // wrapped here and fall into the first frame below.
            return this.frames.get(this.frames.size() - 1);
        }

        int t = (int)time;
        int acc = 0;
        for (Frame frame : this.frames) {
            acc += frame.duration();
            if (t < acc) {
                return frame;
            }
        }
        return this.frames.get(this.frames.size() - 1);
    }
}
