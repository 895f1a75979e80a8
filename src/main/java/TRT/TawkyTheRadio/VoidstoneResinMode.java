/*
 * Lists the three resin modes, each with a stable integer id that fromId maps back.
 */
package TRT.TawkyTheRadio;

public enum VoidstoneResinMode {
    SQUARE(0),
    CUT_SQUARE(1),
    CROSS(2);

    private final int id;

    VoidstoneResinMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values(); an unmatched id such as 7 or -1 falls back to SQUARE instead of
     * null.
     */
    public static VoidstoneResinMode fromId(int id) {
        for (VoidstoneResinMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return SQUARE;
    }
}
