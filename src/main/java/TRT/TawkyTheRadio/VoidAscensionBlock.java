/*
 * Fluid block that pushes entities inside it upward toward a capped speed, lets sneaking entities
 * stop rising, and gives off rising particles and a quiet sound at random. The lift runs each time
 * the game reports an entity inside the block, after the base fluid behavior.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class VoidAscensionBlock
extends class_2404 {
    /**
     * The minimum vertical speed given to an entity that is not sneaking.
     */
    private static final double BASE_LIFT = 0.08;
    /**
     * Extra speed added each call once an entity already rises faster than BASE_LIFT.
     */
    private static final double JUMP_BOOST = 0.03;
    /**
     * Cap on the upward speed; faster entities are pulled back to it.
     */
    private static final double MAX_LIFT = 0.2;

    public VoidAscensionBlock(class_4970.class_2251 properties) {
        super(ModFluids.VOID_ASCENSION, properties);
    }

    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier, boolean includeWalking) {
        super.method_9548(state, level, pos, entity, effectApplier, includeWalking);
        this.applyLift(level, entity);
    }

    /**
     * Returns the empty shape from class_259.method_1077 for entities.
     */
    protected class_265 method_64022(class_2680 state, class_1922 level, class_2338 pos, class_1297 entity) {
        return class_259.method_1077();
    }

    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // A state whose field_11278 value is above zero counts as flowing and gives more, faster
        // particles.
        boolean flowing = state.method_11654(class_2404.field_11278) > 0;
        float chance = flowing ? 0.9f : 0.35f;
        int count = flowing ? 3 : 1;
        // Flowing: 90% chance of three particles that drift a little sideways; still: 35% chance
        // of one particle rising slowly at 0.01.
        if (random.method_43057() < chance) {
            for (int i = 0; i < count; ++i) {
                double x = pos.method_10263() + random.method_43058();
                double y = pos.method_10264() + random.method_43058();
                double z = pos.method_10260() + random.method_43058();
                double dx = flowing ? (random.method_43058() - 0.5) * 0.02 : 0.0;
                double dy = flowing ? 0.03 + random.method_43058() * 0.03 : 0.01;
                double dz = flowing ? (random.method_43058() - 0.5) * 0.02 : 0.0;
                level.method_8406(class_2398.field_11249, x, y, z, dx, dy, dz);
            }
        }
        // The sound plays with odds of 1 in 140 when flowing and 1 in 100 when still, and is
        // quieter when flowing.
        int soundRoll = flowing ? 140 : 100;
        if (random.method_43048(soundRoll) == 0) {
            float volume = flowing ? 0.12f : 0.2f;
            float pitch = 0.9f + random.method_43057() * 0.2f;
            level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, volume, pitch);
        }
    }

    private void applyLift(class_1937 level, class_1297 entity) {
        // On the client, only entities for which method_66247 is true are moved; the rest are left
        // to the server.
        if (level.method_8608() && !entity.method_66247()) {
            return;
        }
        class_243 motion = entity.method_18798();
        if (entity.method_5715()) {
            // Sneaking keeps any downward speed but drops any upward speed to zero, so the entity
            // stops rising or sinks.
            entity.method_18800(motion.field_1352, Math.min(motion.field_1351, 0.0), motion.field_1350);
        } else {
            // Example: vy 0.02 becomes 0.08, vy 0.1 becomes 0.13, vy 0.19 becomes 0.2, and vy 0.25
            // is pulled down to 0.2.
            double target = Math.max(motion.field_1351, BASE_LIFT);
            if (motion.field_1351 > BASE_LIFT) {
                target = Math.min(motion.field_1351 + JUMP_BOOST, MAX_LIFT);
            }
            entity.method_18800(motion.field_1352, target, motion.field_1350);
        }
        if (entity instanceof class_1309) {
            class_1309 living = (class_1309)entity;
            // Each living entity has method_5855 set to its own method_5748 value on every call.
            living.method_5855(living.method_5748());
        }
        // method_38785 is called after every push, whether the entity is sneaking or not.
        entity.method_38785();
    }
}
