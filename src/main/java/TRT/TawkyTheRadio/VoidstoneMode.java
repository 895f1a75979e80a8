/*
 * Lists the tile modes a footprint can hold: four wall modes with heights 3 to 6, and doorway and
 * window modes with height 0, each tagged by a private Type that answers isWall, isDoorway and
 * isWindow.
 */
package TRT.TawkyTheRadio;

public enum VoidstoneMode
{
    WALL_HEIGHT_3(0, 3, Type.WALL),
    WALL_HEIGHT_4(1, 4, Type.WALL),
    WALL_HEIGHT_5(2, 5, Type.WALL),
    WALL_HEIGHT_6(3, 6, Type.WALL),
    DOORWAY(4, 0, Type.DOORWAY),
    WINDOW(5, 0, Type.WINDOW);

    private final int id;
    private final int wallHeight;
    private final Type type;

    VoidstoneMode(int id, int wallHeight, Type type)
    {
        this.id = id;
        this.wallHeight = wallHeight;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public int getWallHeight()
    {
        return wallHeight;
    }

    public boolean isWall()
    {
        return type == Type.WALL;
    }

    public boolean isDoorway()
    {
        return type == Type.DOORWAY;
    }

    public boolean isWindow()
    {
        return type == Type.WINDOW;
    }

    /**
     * Scans for a matching id and falls back to WALL_HEIGHT_3 for unknown ids, so it never returns
     * null; fromId(9) gives WALL_HEIGHT_3.
     */
    public static VoidstoneMode fromId(int id)
    {
        for (VoidstoneMode mode : values())
        {
            if (mode.id == id)
            {
                return mode;
            }
        }
        return WALL_HEIGHT_3;
    }

    private enum Type
    {
        WALL,
        DOORWAY,
        WINDOW
    }
}
