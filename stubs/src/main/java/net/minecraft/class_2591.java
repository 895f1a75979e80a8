// Stand-in for Minecraft's block-entity type (not the real game): a factory for one kind of block entity and the blocks it may sit in.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    private final Factory<? extends T> factory;
    private final Set<class_2248> validBlocks;

    public class_2591(Factory<? extends T> factory, Set<class_2248> validBlocks) {
        this.factory = factory;
        this.validBlocks = Set.copyOf(validBlocks);
    }

    public T create(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public Set<class_2248> validBlocks() {
        return validBlocks;
    }

    public boolean isValid(class_2680 state) {
        return validBlocks.contains(state.method_26204());
    }
}
