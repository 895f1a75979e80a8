// Stand-in for Minecraft's living entity (not the real game): health and damage, attributes, held items, movement input and death.
package net.minecraft;

import java.util.Map;

public class class_1309 extends class_1297 {
    private static final int DEATH_TICKS = 20;

    private final Map<class_5134.Attribute, class_5132.Instance> attributes;
    private float health;
    private boolean dead;
    private int deathTime;
    private class_1309 lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private float speed;
    private boolean jumping;
    private float yBodyRot;
    private float yHeadRot;
    protected float xxa;
    protected float yya;
    protected float zza;

    public class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132 supplier = type.defaultAttributes();
        if (supplier == null) {
            supplier = createLivingAttributes().build();
        }
        this.attributes = new java.util.LinkedHashMap<>(supplier.createInstances());
        this.health = this.getMaxHealth();
    }

    /** The attributes every living entity has. */
    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133()
                .add(class_5134.field_23716)
                .add(class_5134.field_23719)
                .add(class_5134.field_23728);
    }

    // ---- attributes ----
    public class_5132.Instance method_5996(class_5134.Attribute attribute) {
        return this.attributes.get(attribute);
    }

    public double method_45325(class_5134.Attribute attribute) {
        class_5132.Instance instance = this.attributes.get(attribute);
        // A missing attribute falls back to its default here; the game's attribute map throws for
        // an attribute its type was not given.
        return instance != null ? instance.method_6194() : attribute.defaultValue();
    }

    /** Gives this entity the attribute (at its default) when it lacks it, and returns it. */
    protected class_5132.Instance attributeOrAdd(class_5134.Attribute attribute) {
        return this.attributes.computeIfAbsent(attribute, a -> new class_5132.Instance(a, a.defaultValue()));
    }

    // ---- health ----
    public float getHealth() { return this.health; }
    public float getMaxHealth() { return (float) this.method_45325(class_5134.field_23716); }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    public void method_6025(float amount) {
        if (this.health > 0.0F) {
            this.setHealth(this.health + amount);
        }
    }

    public boolean isDeadOrDying() { return this.health <= 0.0F; }

    @Override
    public boolean method_5805() {
        return super.method_5805() && this.health > 0.0F;
    }

    /** Server-side damage: lowers health, remembers a living attacker and dies at zero. */
    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        if (this.method_31481() || this.dead || amount <= 0.0F) {
            return false;
        }
        if (source.attacker() instanceof class_1309 attacker && attacker != this) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.field_6012;
        }
        // Unlike the game, no invulnerability ticks, armor, resistance or absorption reduce this,
        // so several hits in one tick all land in full.
        this.setHealth(this.health - amount);
        if (this.health <= 0.0F) {
            this.method_6078(source);
        }
        return true;
    }

    public class_1309 getLastHurtByMob() { return this.lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return this.lastHurtByMobTimestamp; }

    public void setLastHurtByMob(class_1309 attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.field_6012;
    }

    /** Called once when health reaches zero; the body is removed as killed after the death ticks. */
    public void method_6078(class_1282 source) {
        if (this.dead) {
            return;
        }
        // Only marks the entity dead; the game's death also drops loot and experience and credits
        // the killer.
        this.dead = true;
        this.health = 0.0F;
    }

    public boolean isDead() { return this.dead; }

    /** Whether the body leaves the level as killed once the death ticks are over. */
    protected boolean removeWhenDead() {
        return true;
    }

    // ---- held items ----
    public class_1799 method_6047() { return this.mainHand; }
    public class_1799 method_6079() { return this.offHand; }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5810 ? this.offHand : this.mainHand;
    }

    public void setItemInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5810) {
            this.offHand = stack;
        } else {
            this.mainHand = stack;
        }
    }

    // ---- rotation ----
    @Override
    public void method_5636(float bodyYRot) { this.yBodyRot = bodyYRot; }
    @Override
    public void method_5847(float headYRot) { this.yHeadRot = headYRot; }
    public float getYBodyRot() { return this.yBodyRot; }
    public float getYHeadRot() { return this.yHeadRot; }

    // ---- movement ----
    public void method_6125(float speed) { this.speed = speed; }
    public float getSpeed() { return this.speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public boolean isJumping() { return this.jumping; }

    public void setMoveInput(float sideways, float up, float forward) {
        this.xxa = sideways;
        this.yya = up;
        this.zza = forward;
    }

    /** Whether this entity can stay under water without losing air. */
    public boolean method_6094() {
        return false;
    }

    @Override
    protected boolean canBreatheUnderwater() {
        return this.method_6094();
    }

    /** Moves by the input: slow and damped in fluid, speed-driven on the ground, with gravity. */
    public void method_6091(class_243 travelVector) {
        if (this.method_5799()) {
            this.method_5724(0.02F, travelVector);
            this.method_5784(class_1313.field_6308, this.method_18798());
            class_243 v = this.method_18798().method_1021(0.8);
            if (!this.method_5740()) {
                v = v.method_1019(new class_243(0.0, -0.02, 0.0));
            }
            this.method_18799(v);
            return;
        }
        this.method_5724(this.method_24828() ? this.speed : this.speed * 0.2F, travelVector);
        this.method_5784(class_1313.field_6308, this.method_18798());
        class_243 v = this.method_18798();
        // Ground friction is fixed whatever the block, unlike the game, where slippery blocks such
        // as ice keep more speed.
        double friction = this.method_24828() ? 0.546 : 0.91;
        double vy = this.method_5740() ? v.field_1351 * 0.98 : (v.field_1351 - 0.08) * 0.98;
        this.method_18800(v.field_1352 * friction, vy, v.field_1350 * friction);
    }

    /** Server-side thinking each tick, before travel; mobs run their goals here. */
    protected void serverAiStep() {
    }

    /** One living update: think, jump, then travel by the movement input. */
    public void method_6007() {
        if (this.method_73183() != null && !this.method_73183().method_8608() && !this.dead) {
            this.serverAiStep();
        }
        if (this.jumping && (this.method_24828() || this.method_5799())) {
            class_243 v = this.method_18798();
            // In water this lifts vertical speed to at least 0.04, while the game adds 0.04 each
            // tick; the game also waits several ticks between ground jumps.
            this.method_18800(v.field_1352, this.method_5799() ? Math.max(v.field_1351, 0.04) : 0.42, v.field_1350);
            this.setOnGround(false);
        }
        this.method_6091(new class_243(this.xxa, this.yya, this.zza));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_73183() instanceof class_3218 level && this.getAirSupply() <= -20 && !this.dead) {
            this.method_5855(0);
            this.method_64397(level, this.method_48923().drown(), 2.0F);
        }
        if (this.dead) {
            if (++this.deathTime >= DEATH_TICKS && !this.method_31481() && this.removeWhenDead()) {
                this.method_5650(class_5529.field_26998);
            }
            return;
        }
        this.method_6007();
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        // Stored as the float's bit pattern in an int; the game writes health as a float.
        output.method_71465("Health", Float.floatToIntBits(this.health));
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        this.health = Float.intBitsToFloat(input.method_71424("Health", Float.floatToIntBits(this.health)));
    }
}
