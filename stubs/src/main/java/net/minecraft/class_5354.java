// Stand-in for Minecraft's neutral mob (not the real game): a remembered anger target with an end time, saved and loaded, that the mob may attack until the time passes.
package net.minecraft;

public interface class_5354 {
    long method_75130();

    void method_75132(long time);

    class_10583<class_1309> method_29508();

    void method_29513(class_10583<class_1309> target);

    /** Starts (or restarts) the anger timer. */
    void method_29509();

    class_1309 method_5968();

    void method_5980(class_1309 target);

    default boolean isAngry(long gameTime) {
        return this.method_29508() != null && this.method_75130() > gameTime;
    }

    /** Ends the anger once its time is up; otherwise, when asked, targets the remembered entity again. */
    default void method_29510(class_3218 level, boolean updateAnger) {
        class_10583<class_1309> ref = this.method_29508();
        if (ref == null) {
            return;
        }
        long now = level.method_75260();
        if (this.method_75130() <= now) {
            this.stopBeingAngry(level);
            return;
        }
        if (updateAnger && this.method_5968() == null) {
            class_1309 entity = ref.method_73298(level, class_1309.class);
            if (entity != null && entity.method_5805()) {
                this.method_5980(entity);
            }
        }
    }

    default void stopBeingAngry(class_3218 level) {
        class_10583<class_1309> ref = this.method_29508();
        if (ref != null && ref.matches(this.method_5968())) {
            this.method_5980(null);
        }
        this.method_29513(null);
        this.method_75132(-1L);
    }

    /** Angry at exactly this entity while the anger lasts. */
    default boolean method_29515(class_1309 entity, class_3218 level) {
        class_10583<class_1309> ref = this.method_29508();
        return ref != null && ref.matches(entity) && this.method_75130() > level.method_75260();
    }

    default void method_29517(class_11372 output) {
        output.method_71466("anger_end_time", this.method_75130());
        class_10583<class_1309> ref = this.method_29508();
        if (ref != null) {
            output.method_71469("angry_at", ref.getUuid().toString());
        }
    }

    default void method_29512(class_1937 level, class_11368 input) {
        this.method_75132(input.method_71425("anger_end_time", -1L));
        String id = input.method_71428("angry_at", "");
        this.method_29513(id.isBlank() ? null : class_10583.ofUuid(java.util.UUID.fromString(id)));
    }
}
