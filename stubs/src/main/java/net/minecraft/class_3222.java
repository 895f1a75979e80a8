// Stand-in for Minecraft's server-side player (not the real game): a player in a server level whose connection records the packets sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3222 extends class_1657 {
    public final Connection field_13987 = new Connection();

    public class_3222(class_3218 level, String name) {
        super(level, name);
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_73183();
    }

    // The player breaks the block at pos as the game does: the block's will-break hook, the block is removed (its
    // items dropped unless in creative play), its broken-by-player hook, then PlayerBlockBreakEvents.AFTER.
    public boolean breakBlock(class_2338 pos) {
        class_3218 level = method_51469();
        class_2680 state = level.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_2586 blockEntity = level.method_8321(pos);
        class_2680 broken = state.method_26204().method_9576(level, pos, state, this);
        level.method_22352(pos, !method_68878());
        broken.method_26204().method_9585(level, pos, broken);
        net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this, pos, broken, blockEntity);
        return true;
    }

    // The player uses the item in hand on the hit block face, as the game does: unless sneaking with an item in hand,
    // the block's use-with-item hook, then (on pass, main hand) its use-without-item hook; if neither takes the
    // action, a block item is placed (in the clicked block when the context may replace it, else against the face) if
    // its block's placement state can survive there, then its placed-by hook runs.
    public class_1269 useItemOn(class_1268 hand, class_3965 hit) {
        class_3218 level = method_51469();
        class_2338 pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        class_1799 stack = method_5998(hand);
        boolean skipBlock = method_21823() && !(method_6047().method_7960() && method_5998(class_1268.field_5810).method_7960());
        if (!skipBlock) {
            class_1269 result = stack.method_7960() ? class_1269.field_5811
                    : state.method_26204().method_55765(stack, state, level, pos, this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (hand == class_1268.field_5808) {
                result = state.method_26204().method_55766(state, level, pos, this, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        if (!(stack.method_7909() instanceof class_1747 item)) {
            return class_1269.field_5811;
        }
        class_1750 context = new class_1750(level, this, hand, stack, hit);
        class_2338 target = context.method_8037();
        if (level.method_31606(target) || !context.method_7716()) {
            return class_1269.field_5814;
        }
        class_2680 placed = item.getBlock().method_9605(context);
        if (placed == null || !placed.method_26184(level, target)) {
            return class_1269.field_5814;
        }
        level.method_8652(target, placed, 11);
        // A stack carrying packed block-entity data restores it into the placed block's entity.
        class_2586 be = level.method_8321(target);
        if (stack.getBlockEntityData() != null && be != null && be.method_11017() == stack.getBlockEntityType()) {
            be.load(new class_11368(stack.getBlockEntityData().result()));
        }
        placed.method_26204().method_9567(level, target, placed, this, stack);
        if (!method_68878()) {
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    // The player starts hitting (left-clicks) the block at pos: the block's attack hook.
    public void attackBlock(class_2338 pos) {
        class_2680 state = method_51469().method_8320(pos);
        state.method_26204().method_9606(state, method_51469(), pos, this);
    }

    // The player uses the item in the hand without aiming at a block outline: UseItemCallback decides (items here have
    // no use of their own).
    public class_1269 useItem(class_1268 hand) {
        return net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(this, method_51469(), hand);
    }

    // The player interacts with an entity: UseEntityCallback first, then the entity's own reaction when that passes.
    public class_1269 interactOn(class_1297 entity, class_1268 hand) {
        class_1269 result = net.fabricmc.fabric.api.event.player.UseEntityCallback.EVENT.invoker()
                .interact(this, method_51469(), hand, entity, null);
        return result != class_1269.field_5811 ? result : entity.interact(this, hand);
    }

    // The player hits the entity: damage from this player, as much as its attack damage.
    public boolean attack(class_1297 target) {
        return target.method_64419(method_48923().method_48812(this), (float) method_45325(class_5134.field_23721));
    }

    /** Packets for this player; kept in order instead of going over a network. */
    public static class Connection {
        private final List<class_2596<?>> sent = new ArrayList<>();

        public void method_14364(class_2596<?> packet) {
            this.sent.add(packet);
        }

        public List<class_2596<?>> sentPackets() {
            return Collections.unmodifiableList(this.sent);
        }

        public void clear() {
            this.sent.clear();
        }
    }
}
