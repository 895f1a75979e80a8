// Stand-in for Minecraft's block placement context (not the real game): who places what, where, against which face, in which level.
package net.minecraft;

public class class_1750 {
    private final class_1937 level;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_2338 pos;
    private final class_2350 side;

    /** The block goes into the clicked block when that can be replaced by the stack, else beside it at the hit face. */
    public class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.side = hit.method_17780();
        this.pos = level.method_8320(hit.method_17777()).method_26166(this) ? hit.method_17777() : hit.method_17777().method_10093(side);
    }

    public class_1937 method_8045() {
        return level;
    }

    public class_1657 getPlayer() {
        return player;
    }

    public class_1268 getHand() {
        return hand;
    }

    public class_1799 getStack() {
        return stack;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_2350 method_8038() {
        return side;
    }

    /** The block can go to its position: what stands there may be replaced (the clicked block, when that was chosen). */
    public boolean method_7716() {
        return level.method_8320(pos).method_26166(this);
    }

    /** The horizontal direction the player looks in, from its yaw (north when there is no player). */
    public class_2350 method_8042() {
        if (player == null) {
            return class_2350.field_11043;
        }
        int quarter = (int) Math.floor(player.method_36454() / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }
}
