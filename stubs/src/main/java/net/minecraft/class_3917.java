// Stand-in for Minecraft's menu type (not the real game): a registered factory that builds a menu on the opening side.
package net.minecraft;

public class class_3917<T extends class_1703> {
    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    private final Factory<T> factory;
    private final class_7701 requiredFeatures;

    public class_3917(Factory<T> factory, class_7701 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    public class_7701 requiredFeatures() {
        return requiredFeatures;
    }
}
