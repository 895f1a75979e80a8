/*
 * Holds one compile-time switch, currently false.
 */
package TRT.TawkyTheRadio;

public final class ModFeatureFlags {
    public static final boolean ENABLE_ASK_TAWKY = false;

    private ModFeatureFlags() {
    }
}
