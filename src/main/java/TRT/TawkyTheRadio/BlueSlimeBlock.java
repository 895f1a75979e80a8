/*
 * A block that holds a blue slime in packed form: its block entity keeps the slime's data, and an
 * empty-handed use on the server turns it back into a live BlueSlimeEntity at the block's position
 * and removes the block. Both use callbacks go through handleUse, so whether an item is involved
 * only matters for the empty-hands check. Breaking or exploding the block on the server routes
 * through dropPackedBlock, which drops one item carrying the block entity's saved data; the loot
 * list is empty, so that item is the only drop. A per-thread flag makes a nested call to
 * dropPackedBlock do nothing, so only one item drops.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_11362;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_8942;

import org.jetbrains.annotations.NotNull;

public class BlueSlimeBlock extends class_2237 {
    /**
     * Built from the constructor and returned by method_53969, so any new constructor state must
     * also be representable through the properties argument.
     */
    public static final MapCodec<BlueSlimeBlock> CODEC = BlueSlimeBlock.method_54094(BlueSlimeBlock::new);
    // Guards against dropping the packed block twice while a drop is in progress
    private static final ThreadLocal<Boolean> DROPPING = ThreadLocal.withInitial(() -> false);

    public BlueSlimeBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    /**
     * Every placed block gets a BlueSlimeBlockEntity, which handleUse and dropPackedBlock look up
     * at the same position.
     */
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BlueSlimeBlockEntity(pos, state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return handleUse(level, pos, player);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return handleUse(level, pos, player);
    }

    /**
     * The checks run in order: both hands must be empty, then the client stops with a success
     * result while the server does the work. The block entity must be the slime type, and an owned
     * block only answers its owner while an unowned one answers anyone. Every refusal returns the
     * same pass result.
     */
    private static class_1269 handleUse(class_1937 level, class_2338 pos, class_1657 player) {
        if (!player.method_6047().method_7960() || !player.method_6079().method_7960()) {
            return class_1269.field_5811;
        }
        if (level.method_8608()) {
            return class_1269.field_5812;
        }

        class_2586 be = level.method_8321(pos);
        if (!(be instanceof BlueSlimeBlockEntity slimeBlock)) {
            return class_1269.field_5811;
        }
        if (slimeBlock.getOwnerUuid() != null && !slimeBlock.isOwnedBy(player)) {
            return class_1269.field_5811;
        }

        if (!(level instanceof class_3218 serverLevel)) {
            return class_1269.field_5811;
        }

        BlueSlimeEntity slime = ModEntities.BLUE_SLIME.method_5883(serverLevel, class_3730.field_16467);
        if (slime == null) {
            return class_1269.field_5811;
        }

        // Centres the slime on the block's x and z and puts it on the block's bottom face, so pos
        // (10, 64, -3) gives (10.5, 64, -2.5).
        slime.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // The stored state is copied out before the block is removed on the next step, because
        // after removal the block entity is no longer at pos.
        slime.restoreFromPackedBlock(slimeBlock);
        level.method_8650(pos, false);
        serverLevel.method_8649(slime);
        return class_1269.field_21466;
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (!level.method_8608()) {
            dropPackedBlock(level, pos);
            level.method_8650(pos, false);
        }
        return state;
    }

    @Override
    public void method_55124(class_2680 state, class_3218 level, class_2338 pos, class_1927 explosion, BiConsumer<class_1799, class_2338> dropConsumer) {
        // Runs before the explosion turns the cell to air, while the block entity is still at pos.
        dropPackedBlock(level, pos);
        // The cell is cleared only after the drop has read the block entity, and then the parent
        // handling runs.
        level.method_8650(pos, false);
        super.method_55124(state, level, pos, explosion, dropConsumer);
    }

    @NotNull
    @Override
    public List<class_1799> method_9560(@NotNull class_2680 state, @NotNull class_8567.class_8568 builder) {
        // Empty so the only item a broken block yields is the one built by dropPackedBlock.
        return List.of();
    }

    /**
     * If no slime block entity is found, a plain BLUE_SLIME_BLOCK item with no saved data still
     * drops. The flag is cleared in finally, so an exception during saving cannot leave later
     * drops blocked on this thread.
     */
    private static void dropPackedBlock(class_1937 level, class_2338 pos) {
        if (DROPPING.get()) return;
        DROPPING.set(true);
        try {

        class_2586 be = level.method_8321(pos);
        class_1799 stack = new class_1799(ModBlocks.BLUE_SLIME_BLOCK);
        if (be instanceof BlueSlimeBlockEntity slimeBlock) {
            // The output uses the level's registry access, so the stack data written next is the
            // block entity's state attached under BLUE_SLIME_BLOCK_ENTITY.
            class_11362 output = class_11362.method_71459(class_8942.field_60348, level.method_30349());
            slimeBlock.method_71401(output);
            class_1747.method_57338(stack, ModBlockEntities.BLUE_SLIME_BLOCK_ENTITY, output);
        }
        class_2248.method_9577(level, pos, stack);
        } finally {
            DROPPING.set(false);
        }
    }
}
