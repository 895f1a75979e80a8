/*
 * Static switch that forwards TV tick and stop calls to a replaceable Handler. Until setHandler
 * installs another handler, the default one ignores both calls.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class TvClientHooks {
    private static Handler handler = new Handler() {
        @Override
        public void tick(class_1937 level, class_2338 pos, int channelIndex, boolean playing, int playNonce) {
        }

        @Override
        public void stop(class_2338 pos) {
        }
    };

    private TvClientHooks() {}

    public static void setHandler(Handler newHandler) {
        // A null handler is ignored, so handler is never null and tick and stop can call it
        // without checks.
        if (newHandler != null) {
            handler = newHandler;
        }
    }

    public static void tick(class_1937 level, class_2338 pos, int channelIndex, boolean playing, int playNonce) {
        handler.tick(level, pos, channelIndex, playing, playNonce);
    }

    public static void stop(class_2338 pos) {
        handler.stop(pos);
    }

    public interface Handler {
        void tick(class_1937 level, class_2338 pos, int channelIndex, boolean playing, int playNonce);

        void stop(class_2338 pos);
    }
}
