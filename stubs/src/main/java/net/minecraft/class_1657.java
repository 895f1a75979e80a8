// Stand-in for Minecraft's player (not the real game): a named living entity with abilities, an inventory, an open menu and block-breaking speed.
package net.minecraft;

import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory;
    private boolean spectator;
    private int abilityUpdates;
    private int menuCounter;
    private class_1703 containerMenu;
    private class_3908 menuProvider;

    public class_1657(class_1937 level, String name) {
        super(class_1299.PLAYER, level);
        this.name = name;
        this.inventory = new class_1661(this);
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return class_1309.createLivingAttributes()
                .method_26868(class_5134.field_23719, 0.1)
                .method_26868(class_5134.field_23721, 1.0)
                .add(class_5134.field_51576)
                .add(class_5134.BLOCK_INTERACTION_RANGE);
    }

    /** A dead player stays until the host respawns it. */
    @Override
    protected boolean removeWhenDead() {
        return false;
    }

    public String getName() { return this.name; }
    public class_1661 getInventory() { return this.inventory; }
    public class_1656 method_31549() { return this.abilities; }

    public boolean method_7325() { return this.spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /** Creative-style play: breaking a block drops nothing. */
    public boolean method_68878() {
        return this.abilities.field_7477;
    }

    /** The secondary-use modifier (sneaking) is held. */
    public boolean method_21823() {
        return this.method_5715();
    }

    /** Publishes changed abilities; counted here, as there is no client link. */
    public void method_7355() {
        this.abilityUpdates++;
    }

    public int getAbilityUpdates() { return this.abilityUpdates; }

    public double method_55754() {
        return this.method_45325(class_5134.BLOCK_INTERACTION_RANGE);
    }

    /** Opens the provider's menu with this player's inventory; empty when the provider gives none. */
    public OptionalInt method_17355(class_3908 provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        int syncId = (++this.menuCounter % 100) + 1;
        class_1703 menu = provider.createMenu(syncId, this.inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        this.containerMenu = menu;
        this.menuProvider = provider;
        return OptionalInt.of(syncId);
    }

    public class_1703 getContainerMenu() { return this.containerMenu; }
    public class_3908 getMenuProvider() { return this.menuProvider; }

    public void closeContainer() {
        this.containerMenu = null;
        this.menuProvider = null;
    }

    /** How fast this player breaks the block: slower with the eyes under fluid and when airborne. */
    public float method_7351(class_2680 state) {
        float speed = 1.0F;
        class_2338 eyes = class_2338.method_49637(this.method_23317(), this.method_23320(), this.method_23321());
        if (!this.method_73183().method_8316(eyes).method_15769()) {
            speed *= (float) this.method_45325(class_5134.field_51576);
        }
        if (!this.method_24828() && !this.abilities.field_7479) {
            speed /= 5.0F;
        }
        return speed;
    }

    @Override
    public String toString() {
        return "Player[" + this.name + "]";
    }
}
