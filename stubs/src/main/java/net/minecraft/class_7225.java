// Stand-in for Minecraft's registry lookup (not the real game): class_7874 is the registries provider handed to save/load code; the stand-in registries are global, so it carries no state.
package net.minecraft;

public interface class_7225 {
    class class_7874 {
        public class_7874() {
        }
    }
}
