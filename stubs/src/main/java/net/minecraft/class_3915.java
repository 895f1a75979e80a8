// Stand-in for Minecraft's data slot (not the real game): one synced int of a menu, standalone or a view of container data.
package net.minecraft;

public abstract class class_3915 {
    public abstract int method_17407();

    public abstract void method_17404(int value);

    public static class_3915 standalone() {
        return new class_3915() {
            private int value;

            @Override
            public int method_17407() {
                return value;
            }

            @Override
            public void method_17404(int value) {
                this.value = value;
            }
        };
    }

    public static class_3915 forContainer(class_3913 data, int index) {
        return new class_3915() {
            @Override
            public int method_17407() {
                return data.method_17390(index);
            }

            @Override
            public void method_17404(int value) {
                data.method_17391(index, value);
            }
        };
    }
}
