// Stand-in for Minecraft's entity renderer provider (not the real game): builds an entity renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /** What an entity renderer is built with: the entity model set. */
    class class_5618 {
        private final class_5599 models;

        public class_5618(class_5599 models) {
            this.models = models;
        }

        public class_5599 method_32170() {
            return models;
        }
    }
}
