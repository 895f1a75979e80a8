// Stand-in for Minecraft's model feature renderer (not the real game): only its crumbling overlay (block-breaking
// progress at a pose) is used.
package net.minecraft;

public class class_11683 {
    /** Breaking progress 0..9 and the pose it is drawn at. */
    public static class class_11792 {
        private final int progress;
        private final class_4587.class_4665 pose;

        public class_11792(int progress, class_4587.class_4665 pose) {
            this.progress = progress;
            this.pose = pose;
        }

        public int getProgress() {
            return progress;
        }

        public class_4587.class_4665 getPose() {
            return pose;
        }
    }
}
