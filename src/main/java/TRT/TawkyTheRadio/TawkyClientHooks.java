/*
 * Routes radio tick and stop calls to one replaceable Handler held in a static field. Until
 * setHandler installs another handler, the default handler ignores both calls.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class TawkyClientHooks {
	public interface Handler {
		void tick(class_1937 level, class_2338 pos, int stationIndex, boolean playing, int playNonce, int chatNonce, int askNonce);
		void stop(class_2338 pos);
	}

	/**
	 * Starts as a handler that does nothing, so tick and stop calls made before setHandler are
	 * dropped.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void tick(class_1937 level, class_2338 pos, int stationIndex, boolean playing, int playNonce, int chatNonce, int askNonce) {}
		@Override
		public void stop(class_2338 pos) {}
	};

	private TawkyClientHooks() {}

	public static void setHandler(Handler newHandler) {
		// A null argument leaves the current handler in place, so the handler field is never null.
		if (newHandler != null) {
			handler = newHandler;
		}
	}

	public static void tick(class_1937 level, class_2338 pos, int stationIndex, boolean playing, int playNonce, int chatNonce, int askNonce) {
		handler.tick(level, pos, stationIndex, playing, playNonce, chatNonce, askNonce);
	}

	public static void stop(class_2338 pos) {
		handler.stop(pos);
	}
}
