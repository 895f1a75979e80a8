// Stand-in for Minecraft's entity base (not the real game): position, velocity, level, box, id/UUID, riding, synced data, ticking and removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final double GRAVITY = 0.08;
    private static final int GLOWING_FLAG = 6;
    /** Shared flags synced to clients (bit 6: glowing). */
    protected static final class_2940<Byte> field_5990 = class_2945.method_12791(class_1297.class, class_2943.field_13319);

    private final class_1299<?> type;
    private class_1937 level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_243 deltaMovement = class_243.field_1353;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private int airSupply;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    public int field_6012;
    public double field_6017;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.airSupply = this.method_5748();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        builder.method_56912(field_5990, (byte) 0);
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    /** Declares this entity's synced values; subclasses add theirs after calling super. */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // ---- identity ----
    public class_1299<?> method_5864() { return this.type; }
    public int method_5628() { return this.id; }
    /** The network id; a client copy takes the id of the server entity it mirrors. */
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return this.uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_73183() { return this.level; }
    public class_5819 method_59922() { return this.field_5974; }
    public void setLevel(class_1937 level) { this.level = level; }
    public class_2945 getEntityData() { return this.field_6011; }

    public class_2561 method_5476() {
        // Gives the type's string even when a custom name is set; the game's entity returns its
        // custom name first.
        return class_2561.method_43470(String.valueOf(this.type));
    }

    // ---- position and rotation ----
    public double method_23317() { return this.x; }
    public double method_23318() { return this.y; }
    public double method_23321() { return this.z; }
    public class_243 method_73189() { return new class_243(this.x, this.y, this.z); }
    public class_2338 method_24515() { return class_2338.method_49637(this.x, this.y, this.z); }
    public int method_31477() { return (int) Math.floor(this.x); }
    public int method_31478() { return (int) Math.floor(this.y); }
    public int method_31479() { return (int) Math.floor(this.z); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        this.method_5814(x, y, z);
        for (class_1297 passenger : this.passengers) {
            passenger.method_5814(x, y + this.method_17682(), z);
        }
    }

    /** Moves this entity (into the given level when it differs) and sets its rotation. */
    public boolean method_48105(class_3218 level, double x, double y, double z, Set<class_2709> relative,
            float yRot, float xRot, boolean resetCamera) {
        // The same object moves to the new level, and the relative flags and resetCamera are
        // ignored, so coordinates are always absolute; the game treats flagged coordinates as
        // offsets and moves an entity across levels by making a copy.
        if (level != this.level) {
            this.level = level;
            level.method_8649(this);
        }
        this.method_5814(x, y, z);
        this.method_36456(yRot);
        this.method_36457(xRot);
        return true;
    }

    public float method_36454() { return this.yRot; }
    public float method_36455() { return this.xRot; }
    public void method_36456(float yRot) { this.yRot = yRot; }
    public void method_36457(float xRot) { this.xRot = xRot; }
    public void method_5847(float headYRot) { }
    public void method_5636(float bodyYRot) { }

    public float method_17681() { return this.currentDimensions().width(); }
    public float method_17682() { return this.currentDimensions().height(); }

    protected class_4048 currentDimensions() {
        return this.type.dimensions();
    }

    public float method_5751() {
        return this.method_17682() * 0.85F;
    }

    public double method_23320() { return this.y + this.method_5751(); }

    public class_243 method_5836(float partialTick) {
        // The partial tick is ignored, so the current position is used; the game blends old and
        // current positions by it.
        return new class_243(this.x, this.method_23320(), this.z);
    }

    /** Unit view vector from the pitch and yaw, in degrees. */
    public class_243 method_5828(float partialTick) {
        // The partial tick is ignored here; the game blends the previous and current pitch and yaw
        // by it.
        double pitch = Math.toRadians(this.xRot);
        double yaw = Math.toRadians(-this.yRot);
        double cosPitch = Math.cos(pitch);
        return new class_243(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public class_238 method_5829() {
        double half = this.method_17681() / 2.0;
        return new class_238(this.x - half, this.y, this.z - half, this.x + half, this.y + this.method_17682(), this.z + half);
    }

    public double method_5858(class_1297 other) {
        return this.method_5649(other.x, other.y, other.z);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- movement ----
    public class_243 method_18798() { return this.deltaMovement; }
    public void method_18799(class_243 motion) { this.deltaMovement = motion; }
    public void method_18800(double x, double y, double z) { this.deltaMovement = new class_243(x, y, z); }
    public boolean method_24828() { return this.onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean method_5740() { return this.noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_38785() { this.field_6017 = 0.0; }

    /** Adds the input, turned by the yaw and scaled by speed, to the velocity. */
    public void method_5724(float speed, class_243 input) {
        double lenSq = input.method_1027();
        if (lenSq < 1.0E-7) {
            return;
        }
        class_243 v = lenSq > 1.0 ? input.method_1029() : input;
        v = v.method_1021(speed);
        double sin = Math.sin(Math.toRadians(this.yRot));
        double cos = Math.cos(Math.toRadians(this.yRot));
        class_243 turned = new class_243(v.field_1352 * cos - v.field_1350 * sin, v.field_1351, v.field_1350 * cos + v.field_1352 * sin);
        this.deltaMovement = this.deltaMovement.method_1019(turned);
    }

    /**
     * Moves by the offset. Falling into a solid, fluid-free block stops on its top: the entity is
     * then on the ground, the block's fall hook runs with the fall distance, the fall distance is
     * reset, then the landing hook and step-on run.
     */
    public void method_5784(class_1313 type, class_243 offset) {
        // Only downward moves check for blocks; walls and ceilings never stop the entity, and
        // there is none of the game's collision against block shapes or stepping up.
        double nx = this.x + offset.field_1352;
        double ny = this.y + offset.field_1351;
        double nz = this.z + offset.field_1350;
        class_2338 floor = offset.field_1351 <= 0.0 ? this.findFloor(nx, ny, nz) : null;
        boolean landed = floor != null;
        if (landed) {
            ny = floor.method_10264() + 1.0;
            if (!this.onGround) {
                this.field_6017 += Math.max(0.0, this.y - ny);
                this.method_5814(nx, ny, nz);
                class_2680 state = this.level.method_8320(floor);
                state.method_26204().method_9554(this.level, state, floor, this, this.field_6017);
                this.field_6017 = 0.0;
                this.onLanded(floor, state);
            }
            if (this.deltaMovement.field_1351 < 0.0) {
                this.deltaMovement = new class_243(this.deltaMovement.field_1352, 0.0, this.deltaMovement.field_1350);
            }
        } else if (offset.field_1351 < 0.0) {
            this.field_6017 -= offset.field_1351;
        }
        this.onGround = landed;
        if (this.method_31481()) {
            return;
        }
        this.method_5814(nx, ny, nz);
        if (landed) {
            this.level.method_8320(floor).method_26204().method_9591(this.level, floor, this.level.method_8320(floor), this);
        }
        for (class_1297 passenger : this.passengers) {
            passenger.method_5814(nx, ny + this.method_17682(), nz);
        }
        this.checkInsideBlocks();
    }

    /** The highest collidable, fluid-free block whose top lies between the current and the new height, if any. */
    private class_2338 findFloor(double nx, double ny, double nz) {
        if (this.level == null) {
            return null;
        }
        int from = (int) Math.floor(this.y + 1.0E-7) - 1;
        int to = (int) Math.floor(ny);
        for (int by = Math.max(from, to); by >= to; by--) {
            if (by + 1.0 > this.y + 1.0E-7) {
                continue;
            }
            class_2338 pos = class_2338.method_49637(nx, by, nz);
            if (this.level.method_8320(pos).method_26204().getSettings().isCollidable() && this.level.method_8316(pos).method_15769()) {
                return pos;
            }
        }
        return null;
    }

    /** Runs the inside-block hook of every block this entity's box overlaps, lowest first. */
    protected void checkInsideBlocks() {
        if (this.level == null || this.method_31481()) {
            return;
        }
        double half = this.method_17681() / 2.0;
        double height = Math.max(this.method_17682(), 2.0E-5);
        class_2338 min = class_2338.method_49637(this.x - half + 1.0E-5, this.y + 1.0E-5, this.z - half + 1.0E-5);
        class_2338 max = class_2338.method_49637(this.x + half - 1.0E-5, this.y + height - 1.0E-5, this.z + half - 1.0E-5);
        class_10774 applier = new class_10774();
        for (int by = min.method_10264(); by <= max.method_10264(); by++) {
            for (int bx = min.method_10263(); bx <= max.method_10263(); bx++) {
                for (int bz = min.method_10260(); bz <= max.method_10260(); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_2680 state = this.level.method_8320(pos);
                    if (!state.method_26215() || !this.level.method_8316(pos).method_15769()) {
                        state.method_26204().method_9548(state, this.level, pos, this, applier, true);
                        if (this.method_31481()) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /** Called once when this entity comes to rest on a block after falling. */
    protected void onLanded(class_2338 pos, class_2680 state) {
    }

    /** Plain fall: gravity unless switched off, move, then damping. */
    protected void applyGravityAndMove(double damping) {
        if (!this.noGravity) {
            this.deltaMovement = this.deltaMovement.method_1019(new class_243(0.0, -GRAVITY * 0.5, 0.0));
        }
        this.method_5784(class_1313.field_6308, this.deltaMovement);
        this.deltaMovement = this.deltaMovement.method_1021(damping);
    }

    // ---- fluids and air ----
    public boolean method_5799() {
        // Any non-empty fluid at the block position counts, lava included; the game's check is for
        // water only.
        return this.level != null && !this.level.method_8316(this.method_24515()).method_15769();
    }

    public int method_5748() { return 300; }
    public int getAirSupply() { return this.airSupply; }
    public void method_5855(int air) { this.airSupply = air; }

    // ---- flags ----
    public boolean method_5715() { return this.shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /** Glowing is kept in the synced flags, so a client's copy reads what the server set. */
    public boolean method_5851() { return this.method_5795(GLOWING_FLAG); }
    public void method_5834(boolean glowing) { this.method_5729(GLOWING_FLAG, glowing); }

    protected boolean method_5795(int index) {
        return (this.field_6011.method_12789(field_5990) & 1 << index) != 0;
    }

    protected void method_5729(int index, boolean value) {
        byte flags = this.field_6011.method_12789(field_5990);
        this.field_6011.method_12778(field_5990, (byte) (value ? flags | 1 << index : flags & ~(1 << index)));
    }

    /** True where this side runs the entity's logic: the server side. */
    public boolean method_66247() {
        return this.level != null && !this.level.method_8608();
    }

    // ---- riding ----
    public boolean method_5765() { return this.vehicle != null; }
    public class_1297 method_5854() { return this.vehicle; }
    public List<class_1297> getPassengers() { return List.copyOf(this.passengers); }

    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == null || vehicle == this || vehicle.vehicle == this) {
            return false;
        }
        this.method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        this.method_5814(vehicle.x, vehicle.y + vehicle.method_17682(), vehicle.z);
        return true;
    }

    public void method_5848() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    // ---- life ----
    public boolean method_5805() { return !this.method_31481(); }
    public boolean method_31481() { return this.removalReason != null; }
    public class_5529 getRemovalReason() { return this.removalReason; }

    public void method_5650(class_5529 reason) {
        if (this.removalReason != null) {
            return;
        }
        this.removalReason = reason;
        this.method_5848();
        for (class_1297 passenger : List.copyOf(this.passengers)) {
            passenger.method_5848();
        }
    }

    public void method_31472() {
        this.method_5650(class_5529.field_26999);
    }

    /** Routes damage to the server-side hurt hook; false on a client level. */
    public boolean method_64419(class_1282 source, float amount) {
        if (this.level instanceof class_3218 serverLevel) {
            return this.method_64397(serverLevel, source, amount);
        }
        return false;
    }

    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        // Returns false here; in the game this hurt hook is abstract in the entity base, so each
        // entity type supplies its own.
        return false;
    }

    private static final class_1282.Sources DAMAGE_SOURCES = new class_1282.Sources();

    public class_1282.Sources method_48923() {
        // One static set shared by all entities; the game gets damage sources from the entity's
        // level.
        return DAMAGE_SOURCES;
    }

    /** A player's use action on this entity; nothing happens unless a subclass reacts. */
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Reacts to an event the server broadcast for this entity. */
    public void method_5711(byte status) {
    }

    /** Drops a stack as an item entity at this entity's position. */
    public class_1542 method_5775(class_3218 level, class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(level, this.x, this.y, this.z, stack);
        item.method_6988();
        level.method_8649(item);
        return item;
    }

    /** Main update, once per level tick. */
    public void method_5773() {
        this.field_6012++;
        if (this.method_5799() && !this.canBreatheUnderwater()) {
            // Air stops at -20 with no drowning damage; the game's living entities take drowning
            // damage at -20 and reset their air to 0.
            this.airSupply = Math.max(-20, this.airSupply - 1);
        } else {
            this.airSupply = Math.min(this.method_5748(), this.airSupply + 4);
        }
    }

    protected boolean canBreatheUnderwater() {
        // True by default, so a plain entity never loses air; in the game a living entity breathes
        // underwater only if its type allows it.
        return true;
    }

    // ---- save / load ----
    protected void method_5652(class_11372 output) {
    }

    protected void method_5749(class_11368 input) {
    }

    /** Writes the common entity state, then this entity's own data. */
    public void save(class_11372 output) {
        // Velocity, rotation, fall distance and ground state are not saved, and position goes in
        // as raw double bits under three keys; the game writes Pos, Motion and Rotation lists.
        output.method_71469("UUID", this.uuid.toString());
        output.method_71466("PosX", Double.doubleToLongBits(this.x));
        output.method_71466("PosY", Double.doubleToLongBits(this.y));
        output.method_71466("PosZ", Double.doubleToLongBits(this.z));
        output.method_71465("Air", this.airSupply);
        output.method_71472("NoGravity", this.noGravity);
        output.method_71472("Glowing", this.method_5851());
        this.method_5652(output);
    }

    public void load(class_11368 input) {
        String id = input.method_71428("UUID", "");
        if (!id.isBlank()) {
            this.uuid = UUID.fromString(id);
        }
        this.x = Double.longBitsToDouble(input.method_71425("PosX", Double.doubleToLongBits(this.x)));
        this.y = Double.longBitsToDouble(input.method_71425("PosY", Double.doubleToLongBits(this.y)));
        this.z = Double.longBitsToDouble(input.method_71425("PosZ", Double.doubleToLongBits(this.z)));
        this.airSupply = input.method_71424("Air", this.airSupply);
        this.noGravity = input.method_71433("NoGravity", false);
        this.method_5834(input.method_71433("Glowing", false));
        this.method_5749(input);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "#" + this.id + "[" + this.type + " @ " + this.x + "," + this.y + "," + this.z + "]";
    }

    /** Why an entity left the level. */
    public enum class_5529 {
        /**
         * Only the destroy flag is kept; the game's reasons also say whether the entity is saved,
         * and split unloading into two cases.
         */
        field_26998(true),
        field_26999(true),
        UNLOADED(false),
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        class_5529(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }
    }
}
