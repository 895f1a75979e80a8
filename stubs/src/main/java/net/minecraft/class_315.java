// Stand-in for Minecraft's client options (not the real game): the hide-GUI and smooth-camera flags and the movement and
// action key mappings.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public boolean field_1914;
    public final class_304 field_1894 = new class_304("key.forward", 87);
    public final class_304 field_1881 = new class_304("key.back", 83);
    public final class_304 field_1913 = new class_304("key.left", 65);
    public final class_304 field_1849 = new class_304("key.right", 68);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 field_1832 = new class_304("key.sneak", 340);
    public final class_304 field_1867 = new class_304("key.sprint", 341);
    public final class_304 field_1886 = new class_304("key.attack", 0);
    public final class_304 field_1904 = new class_304("key.use", 1);
}
