/*
 * Lists the three floor modes that a sugar block's MODE value selects, each with its integer id.
 */
package TRT.TawkyTheRadio;

public enum VoidstoneSugarMode {
    BLACKSTONE(0),
    MIXED(1),
    AMETHYST(2);

    private final int id;

    VoidstoneSugarMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids outside 0–2 fall back to BLACKSTONE rather than null, so placeFloor's switch always gets
     * a constant.
     */
    public static VoidstoneSugarMode fromId(int id) {
        for (VoidstoneSugarMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return BLACKSTONE;
    }
}
