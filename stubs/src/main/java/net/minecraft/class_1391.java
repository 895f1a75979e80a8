// Stand-in for Minecraft's tempt goal (not the real game): the mob follows the nearest player holding an item the ingredient accepts.
package net.minecraft;

import java.util.EnumSet;

public class class_1391 extends class_1352 {
    private static final double TEMPT_RANGE = 10.0;
    protected final class_1308 mob;
    private final double speedModifier;
    private final class_1856 items;
    private final boolean canScare;
    protected class_1657 player;

    public class_1391(class_1308 mob, double speedModifier, class_1856 items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
        this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.LOOK));
    }

    private boolean tempts(class_1657 candidate) {
        return this.items.test(candidate.method_6047()) || this.items.test(candidate.method_6079());
    }

    @Override
    public boolean method_6264() {
        this.player = null;
        double best = TEMPT_RANGE * TEMPT_RANGE;
        for (class_1657 candidate : this.mob.method_73183().method_18456()) {
            if (!candidate.method_5805() || candidate.method_7325() || !this.tempts(candidate)) {
                continue;
            }
            double d = this.mob.method_5858(candidate);
            if (d < best) {
                best = d;
                this.player = candidate;
            }
        }
        return this.player != null;
    }

    @Override
    public boolean method_6266() {
        // Sneaking ends the goal here, whereas the game's scare check ends it when a nearby player
        // moves or turns sharply.
        if (this.canScare && this.player != null && this.player.method_5715()) {
            return false;
        }
        return this.player != null && this.player.method_5805() && this.tempts(this.player)
                && this.mob.method_5858(this.player) <= TEMPT_RANGE * TEMPT_RANGE;
    }

    @Override
    public void method_6270() {
        this.player = null;
        // The game also waits 100 ticks after stopping before the goal may start again, and this
        // stub has no such delay.
        this.mob.method_5942().stop();
    }

    @Override
    public void method_6268() {
        if (this.mob.method_5858(this.player) < 6.25) {
            this.mob.method_5942().stop();
        } else {
            this.mob.method_5942().method_6337(this.player.method_23317(), this.player.method_23318(), this.player.method_23321(), this.speedModifier);
        }
    }

    public class_1657 getPlayer() { return this.player; }
}
