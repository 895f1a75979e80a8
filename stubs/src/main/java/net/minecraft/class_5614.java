// Stand-in for Minecraft's block entity renderer provider (not the real game): builds a renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<E extends class_2586, S extends class_11954> {
    class_827<E, S> create(class_5615 context);

    /** What a block entity renderer is built with: the entity model set. */
    class class_5615 {
        private final class_5599 models;

        public class_5615(class_5599 models) {
            this.models = models;
        }

        public class_5599 getModels() {
            return models;
        }
    }
}
