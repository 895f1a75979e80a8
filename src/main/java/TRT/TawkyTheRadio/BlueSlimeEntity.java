/*
 * A tameable, hopping mob built on class_1621 that is also an 8-slot container with its own menu.
 * A player takes ownership by using a field_8803 item on it. The owner can then open the menu by
 * sneaking, feed compostable items for compost points, growth and field_8725 drops, breed it with
 * more field_8803 items, or pack it into a block with an empty hand. Item stacks live in the
 * inventory list and every change is copied into per-slot tracked data by syncSlotToData, which
 * getSyncedItem reads back. The goals registered in method_5959 steer through
 * BlueSlimeMoveControl; eating a dropped field_8803 item can spawn a child and alerts nearby
 * StarChickenEntity. On server-side death it drops its items, builds a nest on STAR_SAND and drops
 * a BLUE_SLIME_ORB.
 */
package TRT.TawkyTheRadio;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1308;
import net.minecraft.class_1334;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1542;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_3962;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5575;

public class BlueSlimeEntity extends class_1621 implements class_3908, class_1263 {
    /**
     * Horizontal inflation of the slime's box when SeekEggGoal searches; the vertical inflation
     * there is a fixed 4.0.
     */
    private static final double EGG_SEARCH_RADIUS = 10.0D;
    /**
     * Kept squared (1.96) so it compares directly with method_5858 results; the slime eats once
     * within 1.4 blocks of the item.
     */
    private static final double EGG_EAT_DISTANCE_SQR = 1.4D * 1.4D;
    /**
     * Inflation of the box around the eaten item's block position, used to find StarChickenEntity
     * to notify.
     */
    private static final double CHICKEN_ALERT_RADIUS = 14.0D;
    /**
     * Used squared (324) both when FollowEggHolderGoal picks a player and when it decides to keep
     * following.
     */
    private static final double EGG_HOLDER_FOLLOW_RADIUS = 18.0D;
    /**
     * All cooldowns are tick counts added to the server's method_75260 time. Because eating only
     * needs 80 ticks, most eaten items inside this 320-tick window produce no child.
     */
    private static final int EGG_MULTIPLY_COOLDOWN_TICKS = 320;
    private static final int EGG_EAT_COOLDOWN_TICKS = 80;
    private static final int EGG_BREED_COOLDOWN_TICKS = 360;
    /**
     * Compost points per field_8725 drop; because feeding adds one point at a time, one drop comes
     * every 8 feeds.
     */
    private static final int COMPOST_TO_REDSTONE = 8;
    /**
     * Growth points per size step; applyGrowth stops at MAX_TAME_SIZE, so surplus points stay
     * stored.
     */
    private static final int GROWTH_POINTS_PER_SIZE = 10;
    private static final int MAX_TAME_SIZE = 3;
    /**
     * Each compost feed pushes nextPackTime 10 ticks ahead, so an empty-hand click right after a
     * feed does not pack the slime.
     */
    private static final int PACK_COOLDOWN_TICKS = 10;
    /**
     * Must equal SLOT_DATA.length, because syncSlotToData indexes SLOT_DATA with any slot below
     * this bound.
     */
    private static final int INVENTORY_SIZE = 8;

    /**
     * Absolute game-time deadlines. The multiply and eat deadlines are not saved, so they restart
     * at 0 after a reload; the breed and pack deadlines are saved.
     */
    private long nextEggMultiplyTime;
    private long nextEggEatTime;
    private long nextBreedTime;
    private long nextPackTime;

    /**
     * The authoritative stacks, which start as class_1799.field_8037 entries; the tracked SLOT_*
     * values below only hold copies of them.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);

    /**
     * Tracked data keys registered on this class; method_5693 supplies their defaults.
     */
    private static final class_2940<Boolean> TAMED = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> COMPOST_POINTS = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13327);
    private static final class_2940<class_1799> SLOT_0 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_1 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_2 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_3 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_4 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_5 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_6 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    private static final class_2940<class_1799> SLOT_7 = class_2945.method_12791(BlueSlimeEntity.class, class_2943.field_13322);
    /**
     * Maps slot index to its key; the order must match inventory indices, since syncSlotToData and
     * getSyncedItem both index it by slot.
     */
    private static final class_2940<class_1799>[] SLOT_DATA = new class_2940[]{SLOT_0, SLOT_1, SLOT_2, SLOT_3, SLOT_4, SLOT_5, SLOT_6, SLOT_7};
    /**
     * Kept only in this field and saved as the "Owner" string; it is not tracked data, so copies
     * of the entity see ownership only through TAMED.
     */
    private UUID ownerUuid;
    /**
     * Points not yet turned into size; applyGrowth leaves at most 9 here unless the size cap is
     * reached.
     */
    private int growthPoints;

    /**
     * Menu view of four values: 0 is method_5628, 1 is compost points, 2 is tamed as 1 or 0, 3 is
     * the high 16 bits of method_5628 (data slots reach the client as shorts, so 0 carries only the
     * low 16 bits there). Writes to index 0, 3 or to unknown indices are ignored, and negative
     * compost is clamped to 0. method_17389 must stay at 4.
     */
    private final class_3913 dataAccess = new class_3913() {
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> BlueSlimeEntity.this.method_5628();
                case 1 -> BlueSlimeEntity.this.field_6011.method_12789(COMPOST_POINTS);
                case 2 -> BlueSlimeEntity.this.field_6011.method_12789(TAMED) ? 1 : 0;
                // Unsigned shift, so the top bits never sign-extend. For example, 70000 >>> 16 is
                // 1, while the low 16 bits carry 70000 - 65536 = 4464.
                case 3 -> BlueSlimeEntity.this.method_5628() >>> 16;
                default -> 0;
            };
        }

        public void method_17391(int index, int value) {
            switch (index) {
                case 1 -> BlueSlimeEntity.this.field_6011.method_12778(COMPOST_POINTS, Math.max(0, value));
                case 2 -> BlueSlimeEntity.this.field_6011.method_12778(TAMED, value != 0);
            }
        }

        public int method_17389() {
            return 4;
        }
    };

    /**
     * Replaces the default move and jump controls; goals only call method_6239 on the move
     * control, and BlueSlimeMoveControl turns that into turning and hops.
     */
    public BlueSlimeEntity(class_1299<? extends class_1621> type, class_1937 level) {
        super(type, level);
        this.field_6207 = new BlueSlimeMoveControl(this);
        this.field_6204 = new class_1334(this);
    }

    /**
     * field_23719 (0.26) is multiplied by each goal's speed in BlueSlimeMoveControl; for example
     * FollowOwnerGoal's 1.2 gives 0.312.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 28.0D)
                .method_26868(class_5134.field_23719, 0.26D)
                .method_26868(class_5134.field_23721, 6.0D);
    }

    /**
     * Goals are registered with priorities 1 to 8. FollowOwnerGoal can start only when tamed,
     * while FollowEggHolderGoal and BlueSlimeAvoidPlayerGoal can start only when untamed, so the
     * tamed flag decides which of those compete.
     */
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new FollowOwnerGoal(this, 1.2D));
        this.field_6201.method_6277(3, new FollowEggHolderGoal(this, 1.2D));
        this.field_6201.method_6277(4, new SeekEggGoal(this, 1.15D));
        this.field_6201.method_6277(5, new BlueSlimeAvoidPlayerGoal(this, 8.0D, 1.35D));
        this.field_6201.method_6277(6, new BlueSlimeHopGoal(this, 1.0D));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(8, new class_1376(this));
    }

    /**
     * Checks both hands and returns false for a null player.
     */
    private static boolean isHoldingEgg(class_1657 player) {
        return player != null && (player.method_6047().method_31574(class_1802.field_8803)
                || player.method_6079().method_31574(class_1802.field_8803));
    }

    /**
     * An item counts as compostable when it is a key in class_3962.field_17566; stacks whose
     * method_7960 is true are rejected before the lookup.
     */
    private static boolean isCompostable(class_1799 stack) {
        if (stack.method_7960()) return false;
        return class_3962.field_17566.containsKey(stack.method_7909());
    }

    /**
     * Leaves the stack untouched when the player's method_31549().field_7477 is set; otherwise it
     * shrinks the held stack in place by one. The returned stack is the same object, and callers
     * ignore it.
     */
    private static class_1799 consumeOne(class_1657 player, class_1799 stack) {
        if (player.method_31549().field_7477) return stack;
        stack.method_7934(1);
        return stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(TAMED, false);
        builder.method_56912(COMPOST_POINTS, 0);
        builder.method_56912(SLOT_0, class_1799.field_8037);
        builder.method_56912(SLOT_1, class_1799.field_8037);
        builder.method_56912(SLOT_2, class_1799.field_8037);
        builder.method_56912(SLOT_3, class_1799.field_8037);
        builder.method_56912(SLOT_4, class_1799.field_8037);
        builder.method_56912(SLOT_5, class_1799.field_8037);
        builder.method_56912(SLOT_6, class_1799.field_8037);
        builder.method_56912(SLOT_7, class_1799.field_8037);
    }

    public boolean isTamed() {
        return this.field_6011.method_12789(TAMED);
    }

    /**
     * Besides storing owner and flag, this clears the target with method_5980(null). On the server
     * it broadcasts status 7, which method_5711 turns into particles on clients.
     */
    public void setOwner(class_1657 player) {
        this.field_6011.method_12778(TAMED, true);
        this.ownerUuid = player.method_5667();
        this.method_5980(null);
        if (!this.method_73183().method_8608()) {
            this.method_73183().method_8421(this, (byte) 7);
        }
    }

    public UUID getOwnerUuid() {
        return this.ownerUuid;
    }

    /**
     * A null UUID also clears TAMED, so a packed block without an owner restores as an untamed
     * slime.
     */
    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
        this.field_6011.method_12778(TAMED, ownerUuid != null);
        this.method_5980(null);
    }

    public int getCompostPoints() {
        return this.field_6011.method_12789(COMPOST_POINTS);
    }

    public void setCompostPoints(int compostPoints) {
        this.field_6011.method_12778(COMPOST_POINTS, Math.max(0, compostPoints));
    }

    /**
     * Each stack is copied with method_7972, so the block that receives the list shares no stacks
     * with this entity, which is removed right after packing.
     */
    public List<class_1799> copyStoredInventory() {
        return this.inventory.stream().map(class_1799::method_7972).toList();
    }

    /**
     * Growth progress is reset and size forced to 1, so packing and restoring discards size. Slots
     * are read from the block by index 0 to 7 and copied; a null block changes nothing.
     */
    public void restoreFromPackedBlock(BlueSlimeBlockEntity block) {
        if (block == null) {
            return;
        }

        this.setOwnerUuid(block.getOwnerUuid());
        this.setCompostPoints(block.getCompostPoints());
        this.growthPoints = 0;
        this.method_7161(1, true);

        this.inventory.clear();
        for (int i = 0; i < this.inventory.size(); i++) {
            class_1799 stack = block.getItem(i);
            this.inventory.set(i, stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
        }

        // The loop wrote the list directly, bypassing syncSlotToData, so every slot has to be
        // published here.
        this.syncAllSlotsToData();
    }

    public class_1657 getOwnerPlayer() {
        if (this.ownerUuid == null) return null;
        return this.method_73183().method_18470(this.ownerUuid);
    }

    public boolean isOwnedBy(class_1657 player) {
        return player != null && this.ownerUuid != null && this.ownerUuid.equals(player.method_5667());
    }

    /**
     * The inventory goes through the class_1262 helper. "Owner" is written only when set, growth
     * is clamped to non-negative, and the egg eat and multiply deadlines are not written.
     */
    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        class_1262.method_5426(output, this.inventory);
        output.method_71472("Tamed", this.isTamed());
        if (this.ownerUuid != null) {
            output.method_71469("Owner", this.ownerUuid.toString());
        }
        output.method_71465("CompostPoints", this.field_6011.method_12789(COMPOST_POINTS));
        output.method_71465("GrowthPoints", Math.max(0, this.growthPoints));
        output.method_71466("NextBreedTime", this.nextBreedTime);
        output.method_71466("NextPackTime", this.nextPackTime);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        class_1262.method_5429(input, this.inventory);
        boolean tamed = input.method_71433("Tamed", false);
        this.field_6011.method_12778(TAMED, tamed);
        String owner = input.method_71428("Owner", "");
        // A blank or missing "Owner" gives null; a non-blank value that is not a valid UUID makes
        // UUID.fromString throw.
        this.ownerUuid = owner.isBlank() ? null : UUID.fromString(owner);
        this.field_6011.method_12778(COMPOST_POINTS, Math.max(0, input.method_71424("CompostPoints", 0)));
        this.growthPoints = Math.max(0, input.method_71424("GrowthPoints", 0));
        this.nextBreedTime = input.method_71425("NextBreedTime", 0L);
        this.nextPackTime = input.method_71425("NextPackTime", 0L);
        // Converts any saved surplus growth into size, without particles, before the slots are
        // published.
        this.applyGrowth(false);
        this.syncAllSlotsToData();
    }

    /**
     * Example: size 1 with 25 points becomes size 2 with 15, then size 3 with 5. Size 3 with 12
     * points keeps all 12. Particles appear only when the size changed and the level is a
     * class_3218.
     */
    private void applyGrowth(boolean showParticles) {
        int currentSize = this.method_7152();
        int size = currentSize;
        while (this.growthPoints >= GROWTH_POINTS_PER_SIZE && size < MAX_TAME_SIZE) {
            this.growthPoints -= GROWTH_POINTS_PER_SIZE;
            size++;
        }

        if (size != currentSize) {
            this.method_7161(size, true);
            if (showParticles && this.method_73183() instanceof class_3218 serverLevel) {
                serverLevel.method_65096(class_2398.field_11211, this.method_23317(), this.method_23318() + 0.6D, this.method_23321(), 8, 0.35D, 0.35D, 0.35D, 0.0D);
            }
        }
    }

    protected boolean method_7163() {
        return false;
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Sneaking clients return field_5812 without checks. On the server only the owner gets the
        // menu, through method_17355(this), which uses this class's createMenu and method_5476.
        if (player.method_5715()) {
            if (this.method_73183().method_8608()) {
                return class_1269.field_5812;
            }
            if (this.isTamed() && this.isOwnedBy(player)) {
                player.method_17355(this);
                return class_1269.field_21466;
            }
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);

        // Packing needs the owner, an empty hand, the server side, an expired nextPackTime and an
        // air block at method_24515. If that block is not air, the click falls through; the later
        // branches all need a non-empty stack, so it ends at super.
        if (stack.method_7960() && this.isTamed() && this.isOwnedBy(player) && !this.method_73183().method_8608()) {
            if (this.method_73183() instanceof class_3218 serverLevel && serverLevel.method_75260() < this.nextPackTime) {
                return class_1269.field_5811;
            }

            class_2338 pos = this.method_24515();
            if (this.method_73183().method_8320(pos).method_26215()) {
                // Flag 3 is passed to method_8652. Owner, compost and copied items move to the new
                // block entity; size and growth points do not.
                this.method_73183().method_8652(pos, ModBlocks.BLUE_SLIME_BLOCK.method_9564(), 3);
                if (this.method_73183().method_8321(pos) instanceof BlueSlimeBlockEntity packed) {
                    packed.setOwnerUuid(this.ownerUuid);
                    packed.setCompostPoints(this.getCompostPoints());
                    packed.setItems(this.copyStoredInventory());
                }
                this.method_31472();
                return class_1269.field_21466;
            }
        }

        // The item is consumed on the server whoever uses it. An untamed slime becomes owned by
        // that player; a non-owner of a tamed slime gets nothing for it.
        if (stack.method_31574(class_1802.field_8803)) {
            if (this.method_73183().method_8608()) {
                return class_1269.field_5812;
            }

            consumeOne(player, stack);
            if (!this.isTamed()) {
                this.setOwner(player);
                return class_1269.field_21466;
            }

            if (this.isOwnedBy(player) && this.method_73183() instanceof class_3218 serverLevel) {
                long gameTime = serverLevel.method_75260();
                if (gameTime < this.nextBreedTime) {
                    return class_1269.field_21466;
                }

                // The cooldown is set before spawning, so an item used during the next 360 ticks
                // is still consumed without a child, and so is one whose method_5883 returns null.
                this.nextBreedTime = gameTime + EGG_BREED_COOLDOWN_TICKS;
                BlueSlimeEntity child = ModEntities.BLUE_SLIME.method_5883(serverLevel, class_3730.field_16467);
                if (child != null) {
                    // The bred child is size 1 and untamed, placed within ±0.6 blocks in x and z,
                    // since (random - 0.5) * 1.2 spans -0.6 to 0.6.
                    child.method_7161(1, true);
                    child.method_5814(
                            this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 1.2D,
                            this.method_23318(),
                            this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 1.2D
                    );
                    serverLevel.method_8649(child);
                }
                return class_1269.field_21466;
            }

            return class_1269.field_21466;
        }

        // Feeding example: compost at 7 becomes 8, so one field_8725 is dropped and 0 is stored.
        // Every feed also adds a growth point, so 10 feeds raise size by one until size 3.
        if (!stack.method_7960()) {
            if (!this.method_73183().method_8608() && this.isTamed() && this.isOwnedBy(player) && isCompostable(stack)) {
                if (this.method_73183() instanceof class_3218 serverLevel) {
                    this.nextPackTime = serverLevel.method_75260() + PACK_COOLDOWN_TICKS;
                }
                consumeOne(player, stack);
                int points = this.field_6011.method_12789(COMPOST_POINTS) + 1;
                if (points >= COMPOST_TO_REDSTONE && this.method_73183() instanceof class_3218 serverLevel) {
                    points -= COMPOST_TO_REDSTONE;
                    this.method_5775(serverLevel, new class_1799(class_1802.field_8725));
                }
                this.field_6011.method_12778(COMPOST_POINTS, points);

                this.growthPoints++;
                this.applyGrowth(true);

                return class_1269.field_21466;
            }
        }

        return super.method_5992(player, hand);
    }

    @Override
    public void method_5711(byte status) {
        if (status == 7) {
            if (this.method_73183().method_8608()) {
                for (int i = 0; i < 7; i++) {
                    double dx = (this.field_5974.method_43058() - 0.5D) * 0.6D;
                    double dy = this.field_5974.method_43058() * 0.6D + 0.2D;
                    double dz = (this.field_5974.method_43058() - 0.5D) * 0.6D;
                    this.method_73183().method_8406(class_2398.field_11201, this.method_23317() + dx, this.method_23318() + dy + 0.4D, this.method_23321() + dz, 0.0D, 0.0D, 0.0D);
                }
            }
            return;
        }
        super.method_5711(status);
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        if (this.method_73183() instanceof class_3218 serverLevel) {
            class_1264.method_5452(serverLevel, this, this);
            this.createSlimeNest();
            this.method_5775(serverLevel, new class_1799(ModItems.BLUE_SLIME_ORB));
        }
        super.method_6078(damageSource);
    }

    @Override
    public class_2561 method_5476() {
        // Title of the menu that method_17355 opens.
        return class_2561.method_43471("container.tawkytheradio.blue_slime");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new BlueSlimeMenu(syncId, playerInventory, this, this.dataAccess);
    }

    public class_3913 getDataAccess() {
        return this.dataAccess;
    }

    @Override
    public int method_5439() {
        return this.inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 item : this.inventory) {
            if (!item.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.inventory.get(slot);
    }

    /**
     * Reads the tracked copy, not the list, so it returns whatever syncSlotToData last published;
     * out-of-range slots give field_8037 instead of throwing.
     */
    public class_1799 getSyncedItem(int slot) {
        if (slot < 0 || slot >= SLOT_DATA.length) {
            return class_1799.field_8037;
        }
        return this.field_6011.method_12789(SLOT_DATA[slot]);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // The class_1262 helper splits up to amount items out of the slot; nothing is published
        // when nothing was removed.
        class_1799 removed = class_1262.method_5430(this.inventory, slot, amount);
        if (!removed.method_7960()) {
            this.method_5431();
            this.syncSlotToData(slot);
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Takes the whole stack out of the slot, then republishes that slot.
        class_1799 removed = class_1262.method_5428(this.inventory, slot);
        this.syncSlotToData(slot);
        return removed;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack object itself is stored, so the count cap below also changes the stored stack;
        // publishing afterwards makes the tracked copy carry the capped count.
        this.inventory.set(slot, stack);
        if (stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
        this.method_5431();
        this.syncSlotToData(slot);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // A player can use the container only while the slime is alive and within 8 blocks (64
        // squared).
        if (!this.method_5805()) {
            return false;
        }
        return player.method_5858(this) <= 64.0D;
    }

    @Override
    public void method_5448() {
        this.inventory.clear();
        this.syncAllSlotsToData();
    }

    @Override
    public void method_5431() {
    }

    private void syncAllSlotsToData() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            this.syncSlotToData(i);
        }
    }

    /**
     * The bounds check keeps SLOT_DATA indexing in range. A copy is published, so later in-place
     * changes to the live stack do not alter the tracked value.
     */
    private void syncSlotToData(int slot) {
        if (slot < 0 || slot >= INVENTORY_SIZE) {
            return;
        }
        this.field_6011.method_12778(SLOT_DATA[slot], this.inventory.get(slot).method_7972());
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // On the server, removal for reason field_26998 first resets size to 1 without the flag
        // that method_7161 otherwise receives as true.
        if (!this.method_73183().method_8608() && reason == class_1297.class_5529.field_26998) {
            this.method_7161(1, false);
        }
        super.method_5650(reason);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (this.method_73183().method_8608()) {
            return;
        }

        if (!this.isTamed()) {
            return;
        }

        class_1657 owner = this.getOwnerPlayer();
        if (owner == null || !owner.method_5805()) {
            return;
        }

        double distSq = this.method_5858(owner);
        if (distSq > 24.0D * 24.0D && this.field_6012 % 20 == 0) {
            this.teleportNear(owner);
        }
    }

    /**
     * Tries up to 12 random spots with dx and dz in -2..2 and dy in -1..1 around the owner's
     * block. The first spot that passes every check is used; if none passes, the slime stays put.
     */
    private void teleportNear(class_1657 owner) {
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        class_2338 base = owner.method_24515();
        for (int i = 0; i < 12; i++) {
            int dx = this.field_5974.method_43048(5) - 2;
            int dz = this.field_5974.method_43048(5) - 2;
            int dy = this.field_5974.method_43048(3) - 1;
            class_2338 pos = base.method_10069(dx, dy, dz);
            // The block below must be non-air, and the spot and the block above must be air; all
            // three need method_15769 fluid states.
            if (!serverLevel.method_8477(pos)) {
                continue;
            }
            if (serverLevel.method_8320(pos.method_10074()).method_26215()
                    || !serverLevel.method_8316(pos.method_10074()).method_15769()) {
                continue;
            }
            if (!serverLevel.method_8320(pos).method_26215() || !serverLevel.method_8316(pos).method_15769()) {
                continue;
            }
            if (!serverLevel.method_8320(pos.method_10084()).method_26215()
                    || !serverLevel.method_8316(pos.method_10084()).method_15769()) {
                continue;
            }
            // The box is shifted by the gap between the spot's centre and the current position, so
            // method_8587 tests where the slime would stand after moving.
            if (serverLevel.method_8587(this, this.method_5829().method_989(
                    pos.method_10263() + 0.5D - this.method_23317(),
                    pos.method_10264() - this.method_23318(),
                    pos.method_10260() + 0.5D - this.method_23321()
            ))) {
                this.method_5859(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D);
                return;
            }
        }
    }

    private void createSlimeNest() {
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }

        // maxY is the top world layer, and every check uses >= maxY, so that layer is never
        // touched.
        class_2338 origin = this.method_24515();
        int minY = serverLevel.method_31607();
        int maxY = minY + serverLevel.method_31605() - 1;
        class_2680 slimeBlock = class_2246.field_10030.method_9564();
        class_2338 surface = null;

        // Scans the origin and up to 6 blocks below it, 7 positions in all, taking the first
        // STAR_SAND with a method_15769 fluid state and air above. If none is found, no nest is
        // built.
        for (int i = 0; i <= 6; i++) {
            class_2338 candidate = origin.method_10087(i);
            if (candidate.method_10264() < minY || candidate.method_10264() >= maxY) {
                continue;
            }
            class_2680 state = serverLevel.method_8320(candidate);
            if (!state.method_27852(ModBlocks.STAR_SAND) || !state.method_26227().method_15769()) {
                continue;
            }
            class_2338 above = candidate.method_10084();
            if (!serverLevel.method_8320(above).method_26215() || !serverLevel.method_8316(above).method_15769()) {
                continue;
            }
            surface = candidate;
            break;
        }

        if (surface == null) {
            return;
        }

        // Disk test: distSq must be at most 4 plus 0 or 1 at random. So (2,0) always passes, (2,1)
        // with 5 passes half the time, and corners like (2,2) with 8 never pass. Only STAR_SAND in
        // the surface layer is converted.
        int radius = 2;
        int radiusSq = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int distSq = dx * dx + dz * dz;
                if (distSq > radiusSq + this.field_5974.method_43048(2)) {
                    continue;
                }
                class_2338 pos = surface.method_10069(dx, 0, dz);
                if (pos.method_10264() < minY || pos.method_10264() >= maxY) {
                    continue;
                }
                class_2680 state = serverLevel.method_8320(pos);
                if (state.method_27852(ModBlocks.STAR_SAND) && state.method_26227().method_15769()) {
                    serverLevel.method_8652(pos, slimeBlock, 3);
                }
            }
        }

        // Builds 3 to 5 mounds, each in a random column within ±2 of the surface block and 1 or 2
        // blocks tall. A mound stops at the first non-air block or at the height bound.
        int moundAttempts = 3 + this.field_5974.method_43048(3);
        for (int i = 0; i < moundAttempts; i++) {
            int mx = surface.method_10263() + this.field_5974.method_43048(radius * 2 + 1) - radius;
            int mz = surface.method_10260() + this.field_5974.method_43048(radius * 2 + 1) - radius;
            int height = 1 + this.field_5974.method_43048(2);
            for (int dy = 1; dy <= height; dy++) {
                class_2338 pos = new class_2338(mx, surface.method_10264() + dy, mz);
                if (pos.method_10264() < minY || pos.method_10264() >= maxY) {
                    break;
                }
                if (!serverLevel.method_8320(pos).method_26215() || !serverLevel.method_8316(pos).method_15769()) {
                    break;
                }
                serverLevel.method_8652(pos, slimeBlock, 3);
            }
        }

        // The ring covers cells with 4 < distSq <= 11. (2,1) gives 5 and (3,1) gives 10, so both
        // are included; (1,1) gives 2 and (3,2) gives 13, so both are skipped. STAR_GRASS goes on
        // top of STAR_SAND where the block above is air.
        int ringRadius = radius + 1;
        int ringRadiusSq = ringRadius * ringRadius;
        for (int dx = -ringRadius; dx <= ringRadius; dx++) {
            for (int dz = -ringRadius; dz <= ringRadius; dz++) {
                int distSq = dx * dx + dz * dz;
                if (distSq <= radiusSq || distSq > ringRadiusSq + 2) {
                    continue;
                }
                class_2338 base = surface.method_10069(dx, 0, dz);
                if (base.method_10264() < minY || base.method_10264() >= maxY) {
                    continue;
                }
                class_2680 below = serverLevel.method_8320(base);
                if (!below.method_27852(ModBlocks.STAR_SAND) || !below.method_26227().method_15769()) {
                    continue;
                }
                class_2338 plantPos = base.method_10084();
                if (plantPos.method_10264() < minY || plantPos.method_10264() >= maxY) {
                    continue;
                }
                if (!serverLevel.method_8320(plantPos).method_26215() || !serverLevel.method_8316(plantPos).method_15769()) {
                    continue;
                }
                serverLevel.method_8652(plantPos, ModBlocks.STAR_GRASS.method_9564(), 3);
            }
        }
    }

    /**
     * Starts the eat cooldown, may spawn a child, then calls onEggEatenBy on every
     * StarChickenEntity in a box inflated by 14 around the eaten item's block; the predicate
     * accepts all.
     */
    private void onEggEaten(class_2338 pos) {
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }

        this.nextEggEatTime = serverLevel.method_75260() + EGG_EAT_COOLDOWN_TICKS;
        this.tryMultiplyFromEgg(serverLevel);

        class_238 area = new class_238(pos).method_1014(CHICKEN_ALERT_RADIUS);
        List<StarChickenEntity> chickens = serverLevel.method_18023(class_5575.method_31795(StarChickenEntity.class), area, entity -> true);
        for (StarChickenEntity chicken : chickens) {
            chicken.onEggEatenBy(this);
        }
    }

    /**
     * The deadline is set before spawning, so a null child still uses up the 320 ticks. The child
     * is one size smaller, with 1 as the minimum (size 3 gives 2, size 1 gives 1). It is untamed
     * and placed within ±0.8 blocks.
     */
    private void tryMultiplyFromEgg(class_3218 level) {
        long gameTime = level.method_75260();
        if (gameTime < this.nextEggMultiplyTime) {
            return;
        }

        this.nextEggMultiplyTime = gameTime + EGG_MULTIPLY_COOLDOWN_TICKS;
        BlueSlimeEntity child = ModEntities.BLUE_SLIME.method_5883(level, class_3730.field_16467);
        if (child == null) {
            return;
        }

        int childSize = Math.max(1, this.method_7152() - 1);
        child.method_7161(childSize, true);
        double ox = (this.field_5974.method_43058() - 0.5D) * 1.6D;
        double oz = (this.field_5974.method_43058() - 0.5D) * 1.6D;
        child.method_5814(this.method_23317() + ox, this.method_23318(), this.method_23321() + oz);
        level.method_8649(child);
    }

    /**
     * Claims only the field_18405 flag. It does not start while method_5765 is true or off the
     * server. It targets the nearest class_1542 whose stack matches field_8803, sorting by squared
     * distance.
     */
    private static final class SeekEggGoal extends class_1352 {
        private final BlueSlimeEntity slime;
        private final double speed;
        private class_1542 targetEgg;

        private SeekEggGoal(BlueSlimeEntity slime, double speed) {
            this.slime = slime;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (this.slime.method_5765()) {
                return false;
            }

            if (!(this.slime.method_73183() instanceof class_3218 serverLevel)) {
                return false;
            }

            class_238 search = this.slime.method_5829().method_1009(EGG_SEARCH_RADIUS, 4.0D, EGG_SEARCH_RADIUS);
            List<class_1542> eggs = serverLevel.method_18023(class_5575.method_31795(class_1542.class), search,
                    entity -> entity.method_6983().method_31574(class_1802.field_8803));
            if (eggs.isEmpty()) {
                return false;
            }

            eggs.sort(Comparator.comparingDouble(this.slime::method_5858));
            this.targetEgg = eggs.get(0);
            return this.targetEgg != null && this.targetEgg.method_5805();
        }

        @Override
        public boolean method_6266() {
            // Keeps going while the item exists and is within 10 blocks (100 squared), whichever
            // side of the search box it came from.
            return this.targetEgg != null && this.targetEgg.method_5805() && this.slime.method_5858(this.targetEgg) <= 100.0D;
        }

        @Override
        public void method_6268() {
            if (this.targetEgg == null || !this.targetEgg.method_5805()) {
                return;
            }

            // The wanted position is set every tick because BlueSlimeMoveControl acts only on a
            // freshly set one.
            this.slime.method_5962().method_6239(this.targetEgg.method_23317(), this.targetEgg.method_23318(), this.targetEgg.method_23321(), this.speed);
            if (this.slime.method_5858(this.targetEgg) > EGG_EAT_DISTANCE_SQR) {
                return;
            }

            // While the eat cooldown runs, the slime keeps being steered to the item but waits
            // beside it.
            if (this.slime.method_73183() instanceof class_3218 serverLevel && serverLevel.method_75260() < this.slime.nextEggEatTime) {
                return;
            }

            class_1799 stack = this.targetEgg.method_6983();
            if (!stack.method_31574(class_1802.field_8803) || stack.method_7960()) {
                return;
            }

            // One item is taken: an emptied item entity is discarded, otherwise the shrunk stack
            // is written back. Clearing targetEgg ends the goal on the next continue check, so
            // method_6264 can pick a new item.
            stack.method_7934(1);
            if (stack.method_7960()) {
                this.targetEgg.method_31472();
            } else {
                this.targetEgg.method_6979(stack);
            }
            this.slime.onEggEaten(this.targetEgg.method_24515());
            this.targetEgg = null;
        }

        @Override
        public void method_6270() {
            this.targetEgg = null;
        }
    }

    /**
     * Acts only when field_6374 is field_6378, then resets it to field_6377, so with no new
     * method_6239 call the next tick zeroes speed.
     */
    private static class BlueSlimeMoveControl extends class_1335 {
        private final BlueSlimeEntity slime;
        private int hopDelay;

        BlueSlimeMoveControl(BlueSlimeEntity slime) {
            super(slime);
            this.slime = slime;
        }

        @Override
        public void method_6240() {
            if (this.field_6374 != class_1335.class_1336.field_6378) {
                this.slime.method_6125(0.0F);
                return;
            }

            this.field_6374 = class_1335.class_1336.field_6377;
            double dx = this.field_6370 - this.slime.method_23317();
            double dz = this.field_6367 - this.slime.method_23321();
            // A horizontal distance under 0.01 blocks counts as arrived, which also avoids an
            // undefined atan2 angle.
            if (dx * dx + dz * dz < 1.0E-4D) {
                this.slime.method_6125(0.0F);
                return;
            }

            // The angle is converted to degrees and shifted by 90; method_6238 turns the yaw
            // toward it, at most 90 degrees per tick.
            float targetYaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            float newYaw = this.method_6238(this.slime.method_36454(), targetYaw, 90.0F);
            this.slime.method_36456(newYaw);
            this.slime.method_5636(newYaw);
            this.slime.method_5847(newYaw);

            // For example, SeekEggGoal's 1.15 times 0.26 gives about 0.299.
            float speed = (float) (this.field_6372 * this.slime.method_45325(class_5134.field_23719));
            if (this.slime.method_24828()) {
                // On the ground the slime moves only on the tick it jumps, with 5 to 14 ticks
                // between jumps; in the air it keeps moving at full speed.
                if (this.hopDelay-- <= 0) {
                    this.hopDelay = this.slime.method_59922().method_43048(10) + 5;
                    this.slime.method_5993().method_6233();
                    this.slime.method_6125(speed);
                } else {
                    this.slime.method_6125(0.0F);
                }
            } else {
                this.slime.method_6125(speed);
            }
        }
    }

    /**
     * Untamed only. It picks the nearest player within 8 blocks that passes class_1301.field_6156,
     * and does not start when that player holds a field_8803 item.
     */
    private static class BlueSlimeAvoidPlayerGoal extends class_1352 {
        private final BlueSlimeEntity slime;
        private final double avoidDistance;
        private final double speed;
        private class_1657 target;
        private int hopDelay;

        BlueSlimeAvoidPlayerGoal(BlueSlimeEntity slime, double avoidDistance, double speed) {
            this.slime = slime;
            this.avoidDistance = avoidDistance;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            if (this.slime.isTamed()) {
                return false;
            }
            this.target = this.slime.method_73183().method_8604(
                    this.slime.method_23317(),
                    this.slime.method_23318(),
                    this.slime.method_23321(),
                    this.avoidDistance,
                    class_1301.field_6156
            );
            return this.target != null && !BlueSlimeEntity.isHoldingEgg(this.target);
        }

        @Override
        public boolean method_6266() {
            return this.target != null && this.target.method_5805() && this.slime.method_5858(this.target) < this.avoidDistance * this.avoidDistance;
        }

        @Override
        public void method_6270() {
            this.target = null;
        }

        @Override
        public void method_6268() {
            if (this.target == null) {
                return;
            }

            double dx = this.slime.method_23317() - this.target.method_23317();
            double dz = this.slime.method_23321() - this.target.method_23321();
            double distSq = dx * dx + dz * dz;
            // When the slime and player overlap horizontally, a random direction replaces the zero
            // vector, so the division below never divides by zero.
            if (distSq < 1.0E-4D) {
                dx = this.slime.method_59922().method_43058() - 0.5D;
                dz = this.slime.method_59922().method_43058() - 0.5D;
                distSq = dx * dx + dz * dz;
            }

            double dist = Math.sqrt(distSq);
            // The flee point lies 8 blocks from the slime, straight away from the player; for
            // example dx 3 and dz 4 give dist 5 and a point 4.8 and 6.4 blocks further along.
            double fleeX = this.slime.method_23317() + (dx / dist) * this.avoidDistance;
            double fleeZ = this.slime.method_23321() + (dz / dist) * this.avoidDistance;
            this.slime.method_5962().method_6239(fleeX, this.slime.method_23318(), fleeZ, this.speed);

            if (this.slime.method_24828()) {
                if (this.hopDelay-- <= 0) {
                    this.hopDelay = this.method_38847(6);
                    this.slime.method_5993().method_6233();
                }
            }
        }
    }

    /**
     * Untamed only. It scans every player in the level for the nearest one holding a field_8803
     * item that passes field_6156. The strict < means a player at exactly 18 blocks is not picked,
     * although the continue check accepts 18.
     */
    private static class FollowEggHolderGoal extends class_1352 {
        private final BlueSlimeEntity slime;
        private final double speed;
        private class_1657 target;
        private int hopDelay;

        FollowEggHolderGoal(BlueSlimeEntity slime, double speed) {
            this.slime = slime;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            if (this.slime.isTamed()) {
                return false;
            }

            this.target = null;
            double bestDistSq = EGG_HOLDER_FOLLOW_RADIUS * EGG_HOLDER_FOLLOW_RADIUS;
            for (class_1657 candidate : this.slime.method_73183().method_18456()) {
                if (!class_1301.field_6156.test(candidate) || !BlueSlimeEntity.isHoldingEgg(candidate)) {
                    continue;
                }
                double distSq = this.slime.method_5858(candidate);
                if (distSq < bestDistSq) {
                    bestDistSq = distSq;
                    this.target = candidate;
                }
            }
            return this.target != null;
        }

        @Override
        public boolean method_6266() {
            return this.target != null
                    && this.target.method_5805()
                    && class_1301.field_6156.test(this.target)
                    && BlueSlimeEntity.isHoldingEgg(this.target)
                    && this.slime.method_5858(this.target) <= EGG_HOLDER_FOLLOW_RADIUS * EGG_HOLDER_FOLLOW_RADIUS;
        }

        @Override
        public void method_6270() {
            this.target = null;
        }

        @Override
        public void method_6268() {
            if (this.target == null) {
                return;
            }

            this.slime.method_5962().method_6239(this.target.method_23317(), this.target.method_23318(), this.target.method_23321(), this.speed);
            if (this.slime.method_24828()) {
                if (this.hopDelay-- <= 0) {
                    this.hopDelay = this.method_38847(6);
                    this.slime.method_5993().method_6233();
                }
            }
        }
    }

    /**
     * Tamed only. It starts whenever the owner is found alive and method_7325 is false; it
     * continues only while the owner is more than 3 blocks away (9 squared).
     */
    private static class FollowOwnerGoal extends class_1352 {
        private final BlueSlimeEntity slime;
        private final double speed;
        private class_1657 owner;
        private int hopDelay;

        FollowOwnerGoal(BlueSlimeEntity slime, double speed) {
            this.slime = slime;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            if (!this.slime.isTamed()) {
                return false;
            }

            this.owner = this.slime.getOwnerPlayer();
            return this.owner != null && this.owner.method_5805() && !this.owner.method_7325();
        }

        @Override
        public boolean method_6266() {
            if (!this.slime.isTamed() || this.owner == null || !this.owner.method_5805() || this.owner.method_7325()) {
                return false;
            }

            return this.slime.method_5858(this.owner) > 3.0D * 3.0D;
        }

        @Override
        public void method_6270() {
            this.owner = null;
        }

        @Override
        public void method_6268() {
            if (this.owner == null) {
                return;
            }

            this.slime.method_5962().method_6239(this.owner.method_23317(), this.owner.method_23318(), this.owner.method_23321(), this.speed);
            if (this.slime.method_24828()) {
                if (this.hopDelay-- <= 0) {
                    this.hopDelay = this.method_38847(6);
                    this.slime.method_5993().method_6233();
                }
            }
        }
    }

    /**
     * The fallback wander goal, active whenever method_5765 is false. It moves toward a random
     * point and hops at intervals derived through method_38847 from 8 to 17 ticks.
     */
    private static class BlueSlimeHopGoal extends class_1352 {
        private final BlueSlimeEntity slime;
        private final double speed;
        private int nextHop;
        private int nextDirection;
        private double targetX;
        private double targetY;
        private double targetZ;

        BlueSlimeHopGoal(BlueSlimeEntity slime, double speed) {
            this.slime = slime;
            this.speed = speed;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            return !this.slime.method_5765();
        }

        @Override
        public boolean method_6266() {
            return !this.slime.method_5765();
        }

        @Override
        public void method_6269() {
            this.pickTarget();
        }

        @Override
        public void method_6268() {
            // A new target is picked when the countdown runs out or when method_5649 to the target
            // drops below 1.0.
            if (this.nextDirection-- <= 0 || this.slime.method_5649(this.targetX, this.targetY, this.targetZ) < 1.0D) {
                this.pickTarget();
            }

            this.slime.method_5962().method_6239(this.targetX, this.targetY, this.targetZ, this.speed);
            if (this.slime.method_24828()) {
                if (this.nextHop-- <= 0) {
                    this.nextHop = this.method_38847(this.slime.method_59922().method_43048(10) + 8);
                    this.slime.method_5993().method_6233();
                }
            }
        }

        /**
         * Picks a random angle and a distance of 2 to 5 blocks at the current height, and resets
         * the countdown from 20 to 39 ticks through method_38847.
         */
        private void pickTarget() {
            double angle = this.slime.method_59922().method_43058() * Math.PI * 2.0D;
            double distance = 2.0D + this.slime.method_59922().method_43058() * 3.0D;
            this.targetX = this.slime.method_23317() + Math.cos(angle) * distance;
            this.targetZ = this.slime.method_23321() + Math.sin(angle) * distance;
            this.targetY = this.slime.method_23318();
            this.nextDirection = this.method_38847(20 + this.slime.method_59922().method_43048(20));
        }
    }
}
