/*
 * Chicken subclass whose goals, registered in method_5959, read state kept in its own fields.
 * Passing a player to method_5980 makes that player the persistent anger target and restarts a
 * random anger timer, and the player goal accepts only players passing isAngryAtTarget.
 * onEggEatenBy opens a 240-tick window that EggThiefTargetGoal reads and method_5958 clears once
 * it expires. EatStarGrassGoal removes star grass and calls onStarGrassEaten, whose counter and
 * cooldown decide when tryProduceEggOrChick drops an egg or spawns another star chicken.
 */
package TRT.TawkyTheRadio;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_10583;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1334;
import net.minecraft.class_1338;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1391;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1428;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5398;
import net.minecraft.class_6019;
import net.minecraft.class_7;

import org.jspecify.annotations.Nullable;

/**
 * Chicken variant that can fight back.
 * - Holds a persistent grudge against players it targets.
 * - Flees ghast-like mobs and star dolphins.
 * - Eats star grass; enough of it yields an egg or another star chicken.
 * - Retaliates against blue slimes that eat its eggs.
 */
public class StarChickenEntity extends class_1428 implements class_5354 {
    /**
     * method_29509 draws from this range with the entity's random and adds the draw to the game
     * time, so anger begun at 1000 ends between 1400 and 1800.
     */
    private static final class_6019 PERSISTENT_ANGER_TIME = class_6019.method_35017(400, 800);

    /**
     * onStarGrassEaten clamps its counter at this value, so the first two meals only count and
     * each later meal retries production until the lay cooldown allows it.
     */
    private static final int STAR_GRASS_PER_EGG = 3;

    private static final class_1856 SEED_ITEMS = class_1856.method_8091(new class_1935[]{
        class_1802.field_8317,
        class_1802.field_8309,
        class_1802.field_46250,
        class_1802.field_46249
    });

    /**
     * Stays -1 until method_29509 first stores an end time.
     */
    private long persistentAngerEndTime = -1L;
    /**
     * Null until a player is passed to method_5980.
     */
    private class_10583<class_1309> persistentAngerTarget;

    private static final int EGG_DEFENSE_TICKS = 240; // ~12s
    /**
     * Game time when the egg-thief window ends, 0 when there is none; onEggEatenBy sets it
     * together with eggThiefUuid, and method_5958 resets both once it expires.
     */
    private long eggThiefEndTime;
    /**
     * Kept as an id and looked up in the level by resolveEggThief on each check.
     */
    private UUID eggThiefUuid;

    /**
     * Starts at 0, so tryProduceEggOrChick refuses to produce anything before game time 160.
     */
    private long lastEggLayTime;
    private static final int GRASS_EGG_COOLDOWN_TICKS = 160;
    private static final int STAR_GRASS_EAT_COOLDOWN_TICKS = 280;
    private long lastStarGrassEatTime;
    private int grassEatenTowardsEgg;

    public StarChickenEntity(class_1299<? extends class_1428> type, class_1937 level) {
        super(type, level);

        method_5941(class_7.field_18, 0.0F);
        method_5941(class_7.field_4, 0.0F);

        field_6204 = new class_1334(this);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1428.method_26882()
            .method_26868(class_5134.field_23716, 10.0) // 5 hearts
            .method_26868(class_5134.field_23721, 3.0)  // moderate punch
            .method_26868(class_5134.field_23719, 0.34) // speed
            .method_26868(class_5134.field_23728, 0.65)
            .method_26868(class_5134.field_23717, 24.0);
    }

    /**
     * Registers eleven goals on field_6201 and four on field_6185, each with its own number; the
     * grass, egg-thief and player goals depend on this class's fields, so changing those fields
     * changes when these goals can start.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));

        // Melee attack, and flee from ghast-like mobs.
        field_6201.method_6277(1, new class_1366(this, 1.25, true));
        field_6201.method_6277(2, new class_1338<>(
            this,
            class_1309.class,
            24.0F,
            1.35F,
            1.75,
            StarChickenEntity::isStarGhastLike
        ));

        // Keep away from star dolphins.
        field_6201.method_6277(3, new class_1338<>(
            this,
            StarDolphinEntity.class,
            10.0F,
            1.3F,
            1.6F,
            e -> e.method_5805()
        ));

        field_6201.method_6277(4, new class_1341(this, 1.0));

        // Follow players holding seeds, and seek out star grass.
        field_6201.method_6277(5, new class_1391(this, 1.1, SEED_ITEMS, false));
        field_6201.method_6277(6, new EatStarGrassGoal(this, 1.1));

        field_6201.method_6277(7, new class_1353(this, 1.1));

        field_6201.method_6277(8, new class_1379(this, 1.0));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 6.0F));

        field_6201.method_6277(10, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this).method_6318(StarChickenEntity.class));
        // isAngryAtTarget forwards to method_29515, which ties this player goal to the persistent
        // anger state.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, this::isAngryAtTarget));

        // Go after a blue slime that ate one of this chicken's eggs.
        field_6185.method_6277(3, new EggThiefTargetGoal(this));

        field_6185.method_6277(4, new class_5398<>(this, true));
    }

    @Override
    public boolean method_6094() {
        return true;
    }

    /**
     * After the parent logic and method_29510, the thief record is dropped once game time reaches
     * its end, e.g. from 5240 onward for an egg eaten at 5000.
     */
    @Override
    protected void method_5958(class_3218 level) {
        super.method_5958(level);
        method_29510(level, true);

        if (eggThiefUuid != null && eggThiefEndTime > 0L && level.method_75260() >= eggThiefEndTime) {
            eggThiefUuid = null;
            eggThiefEndTime = 0L;
        }
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        method_29517(output);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        method_29512(method_73183(), input);
    }

    /**
     * A player target also becomes the persistent anger target and restarts the anger timer; the
     * slime from onEggEatenBy and the null passed by EggThiefTargetGoal on stop both fail the
     * instanceof and reach only the parent.
     */
    @Override
    public void method_5980(class_1309 target) {
        super.method_5980(target);
        if (target instanceof class_1657) {
            method_29513(class_10583.method_73299(target));
            method_29509();
        }
    }

    // -----------------
    // Persistent anger
    // -----------------
    @Override
    public long method_75130() {
        return persistentAngerEndTime;
    }

    @Override
    public void method_75132(long time) {
        persistentAngerEndTime = time;
    }

    @Override
    public class_10583<class_1309> method_29508() {
        return persistentAngerTarget;
    }

    public void method_29513(class_10583<class_1309> target) {
        persistentAngerTarget = target;
    }

    @Override
    public void method_29509() {
        method_75132(method_73183().method_75260() + PERSISTENT_ANGER_TIME.method_35008(field_5974));
    }

    private boolean isAngryAtTarget(class_1309 target, class_3218 level) {
        return method_29515(target, level);
    }

    /**
     * Called when a blue slime eats an egg of this chicken.
     * With a 50% chance, the chicken targets the slime for a short period.
     */
    public void onEggEatenBy(BlueSlimeEntity slime) {
        if (!(method_73183() instanceof class_3218 serverLevel)) {
            return;
        }

        if (!field_5974.method_43056()) {
            return;
        }

        // Another egg eaten during the window replaces the id and restarts the window if the coin
        // flip passes again, e.g. an egg eaten at 7000 moves the end to 7240; targeting the slime
        // here leaves the anger fields untouched.
        eggThiefUuid = slime.method_5667();
        eggThiefEndTime = serverLevel.method_75260() + EGG_DEFENSE_TICKS;
        method_5980(slime);
    }

    private static boolean isStarGhastLike(class_1309 entity) {
        if (entity == null) {
            return false;
        }

        class_1299<?> type = entity.method_5864();
        return type == class_1299.field_6107 || type == class_1299.field_59668;
    }

    /**
     * Null when no id is stored, when no entity has that id, or when the entity is not a
     * class_1309.
     */
    private class_1309 resolveEggThief(class_3218 level) {
        if (eggThiefUuid == null) {
            return null;
        }

        class_1297 entity = level.method_66347(eggThiefUuid);
        if (entity instanceof class_1309 livingEntity) {
            return livingEntity;
        }

        return null;
    }

    // -----------------------
    // Star Grass -> Eggs
    // -----------------------
    private void onStarGrassEaten() {
        if (!(method_73183() instanceof class_3218 serverLevel)) {
            return;
        }

        grassEatenTowardsEgg = Math.min(STAR_GRASS_PER_EGG, grassEatenTowardsEgg + 1);
        if (grassEatenTowardsEgg < STAR_GRASS_PER_EGG) {
            return;
        }

        if (tryProduceEggOrChick(serverLevel)) {
            grassEatenTowardsEgg = 0;
        }
    }

    /**
     * Returns false only during the 160-tick cooldown, e.g. a last production at 900 blocks every
     * attempt before 1060; the time is recorded before the roll, so a failed chick creation still
     * falls through to an egg and counts as this production.
     */
    private boolean tryProduceEggOrChick(class_3218 serverLevel) {
        long gameTime = serverLevel.method_75260();
        if (gameTime < lastEggLayTime + GRASS_EGG_COOLDOWN_TICKS) {
            return false;
        }
        lastEggLayTime = gameTime;

        // One in three: spawn another star chicken.
        if (field_5974.method_43048(3) == 0) {
            StarChickenEntity chick = ModEntities.STAR_CHICKEN.method_5883(serverLevel, class_3730.field_16467);
            if (chick != null) {
                // Each draw is shifted by 0.5 and scaled by 0.9, so draws of 0 and 1 place the
                // chick 0.45 blocks to either side on x and z.
                double ox = (field_5974.method_43058() - 0.5) * 0.9;
                double oz = (field_5974.method_43058() - 0.5) * 0.9;
                chick.method_5814(method_23317() + ox, method_23318(), method_23321() + oz);
                serverLevel.method_8649(chick);
                return true;
            }
        }

        // Otherwise: lay a normal egg.
        class_1542 egg = new class_1542(serverLevel, method_23317(), method_23318() + 0.25, method_23321(), new class_1799(class_1802.field_8803));
        egg.method_6988();
        egg.method_18800((field_5974.method_43058() - 0.5) * 0.12, 0.18 + field_5974.method_43058() * 0.08, (field_5974.method_43058() - 0.5) * 0.12);
        serverLevel.method_8649(egg);
        return true;
    }

    /**
     * While method_5799 is true, the parent movement is skipped: input is applied with factor
     * 0.02, the entity moves by its velocity, and velocity is scaled by 0.9 on each axis, falling
     * to about 0.35 of its value after 10 calls without input.
     */
    @Override
    public void method_6091(class_243 travelVector) {
        if (method_5799()) {
            method_5724(0.02F, travelVector);
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_18805(0.9, 0.9, 0.9));
            return;
        }
        super.method_6091(travelVector);
    }

    @Override
    public @Nullable class_1296 method_5613(class_3218 level, class_1296 mate) {
        // Ignores the mate and returns a new star chicken, or null if method_5883 gives none,
        // using a different class_3730 constant than the chick path.
        return ModEntities.STAR_CHICKEN.method_5883(level, class_3730.field_16466);
    }

    /**
     * Runs only while an egg-thief window is open and its entity resolves and passes method_5805;
     * starting targets that entity, and stopping clears the chicken's target only if it is still
     * that entity, leaving any other target untouched.
     */
    private static final class EggThiefTargetGoal extends class_1352 {
        private final StarChickenEntity chicken;
        private class_1309 target;

        private EggThiefTargetGoal(StarChickenEntity chicken) {
            this.chicken = chicken;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            if (!(chicken.method_73183() instanceof class_3218 level)) {
                return false;
            }

            if (chicken.eggThiefUuid == null || chicken.eggThiefEndTime <= level.method_75260()) {
                return false;
            }

            target = chicken.resolveEggThief(level);
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            if (target == null || !target.method_5805()) {
                return false;
            }

            if (!(chicken.method_73183() instanceof class_3218 level)) {
                return false;
            }

            return chicken.eggThiefUuid != null && chicken.eggThiefEndTime > level.method_75260();
        }

        @Override
        public void method_6269() {
            chicken.method_5980(target);
        }

        @Override
        public void method_6270() {
            if (chicken.method_5968() == target) {
                chicken.method_5980(null);
            }
            target = null;
        }
    }

    /**
     * Starts only when the chicken has no current target, method_8608 is false, the 280-tick meal
     * cooldown has passed and a random roll succeeds; it then searches for grass and runs for at
     * most method_38847(120) continuation checks.
     */
    private static final class EatStarGrassGoal extends class_1352 {
        private final StarChickenEntity chicken;
        private final double speed;

        private class_2338 targetPos;
        private int duration;

        private EatStarGrassGoal(StarChickenEntity chicken, double speed) {
            this.chicken = chicken;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (chicken.method_5968() != null) {
                return false;
            }
            if (chicken.method_73183().method_8608()) {
                return false;
            }
            if (chicken.method_73183().method_75260() < chicken.lastStarGrassEatTime + STAR_GRASS_EAT_COOLDOWN_TICKS) {
                return false;
            }
            if (chicken.method_59922().method_43048(this.method_38847(110)) != 0) {
                return false;
            }

            targetPos = findNearbyStarGrass();
            duration = targetPos == null ? 0 : this.method_38847(120);
            return targetPos != null;
        }

        @Override
        public boolean method_6266() {
            // Post-decrement: a duration of 3 allows three more continuations, and the goal also
            // ends once targetPos is cleared or a target appears.
            return targetPos != null && duration-- > 0 && chicken.method_5968() == null;
        }

        @Override
        public void method_6268() {
            if (targetPos == null) {
                return;
            }

            chicken.method_5942().method_6337(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, speed);
            // The path to the block centre is re-issued on every call, and nothing further happens
            // while the method_5649 value to that centre exceeds 2.0.
            if (chicken.method_5649(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5) > 2.0) {
                return;
            }

            // The grass may be gone by the time the chicken arrives; clearing targetPos ends the
            // goal at the next continuation check.
            if (!chicken.method_73183().method_8320(targetPos).method_27852(ModBlocks.STAR_GRASS)) {
                targetPos = null;
                return;
            }

            // Eat the star grass, leaving air behind.
            chicken.method_73183().method_8652(targetPos, class_2246.field_10124.method_9564(), 3);
            // Only a completed meal sets the cooldown and counts toward production.
            chicken.lastStarGrassEatTime = chicken.method_73183().method_75260();
            chicken.onStarGrassEaten();

            targetPos = null;
            duration = 0;
        }

        @Override
        public void method_6270() {
            targetPos = null;
        }

        private class_2338 findNearbyStarGrass() {
            class_2338 origin = chicken.method_24515();
            final int radius = 10;
            // Takes up to 24 random samples in a box reaching 10 blocks out on x and z and 2 on y,
            // e.g. an origin x of 100 gives x from 90 to 110, and returns null if none of them
            // lands on star grass.
            for (int i = 0; i < 24; i++) {
                int x = origin.method_10263() + chicken.method_59922().method_43048(radius * 2 + 1) - radius;
                int y = origin.method_10264() + chicken.method_59922().method_43048(5) - 2;
                int z = origin.method_10260() + chicken.method_59922().method_43048(radius * 2 + 1) - radius;

                class_2338 pos = new class_2338(x, y, z);
                if (!chicken.method_73183().method_8477(pos)) {
                    continue;
                }
                if (chicken.method_73183().method_8320(pos).method_27852(ModBlocks.STAR_GRASS)) {
                    return pos.method_10062();
                }
            }
            return null;
        }
    }
}
