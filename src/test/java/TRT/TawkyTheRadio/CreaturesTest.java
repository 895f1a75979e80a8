/*
 * Exercises the mod's creatures in a host that runs a server level and, when joined, a client.
 * Each test builds its own floor or pool, spawns entities through TestHost, acts through player
 * interactions or dropped items, then advances the world with level ticks and asserts on entities,
 * item entities, blocks and rendered output. The helpers at the bottom share no state; they only
 * read or change the level passed to them. The tick loops stop as soon as their condition is met,
 * so the tick caps are upper bounds and not exact durations.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_11362;
import net.minecraft.class_11368;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1428;
import net.minecraft.class_1542;
import net.minecraft.class_1621;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_11659;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_8942;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CreaturesTest {
    /**
     * Passed to every hand-based call in this class, so taming, feeding, packing and unpacking all
     * act with the same hand and read the same held stack.
     */
    private static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void g1_blueSlimeTamedBredFedOpenedPackedUnpackedAndSaved() {
        class_3218 level = TestHost.overworld(TestHost.server());
        // The three-argument overload lays a 25 by 25 square (radius 12) at y 64, so entities
        // spawned at y 65 stand on it.
        floor(level, class_2246.field_10340, 64);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, 0.5, 65, 0.5);
        class_3222 player = TestHost.player(level, 2.5, 65, 0.5);
        class_310 client = class_310.method_1551();
        // Joining single player links the client to this server, which the particle, screen and
        // render asserts below depend on.
        client.joinSinglePlayer(level.method_8503(), player);

        // Two items are held so one is left after taming, as the count assert below checks; that
        // one is then spent on the second interaction, which adds a second BlueSlimeEntity.
        hold(player, class_1802.field_8803, 2);
        assertEquals(class_1269.field_21466, player.interactOn(slime, MAIN));
        assertTrue(slime.isOwnedBy(player));
        assertEquals(1, player.method_6047().method_7947());
        // The server tick delivers the taming effect to the client, where exactly seven particles
        // of type class_2398.field_11201 must be recorded.
        level.method_8503().tick();
        assertEquals(7, client.field_1687.particles.stream().filter(p -> p.particle() == class_2398.field_11201).count(), "hearts");
        player.interactOn(slime, MAIN);
        assertEquals(2, level.getEntities().stream().filter(e -> e instanceof BlueSlimeEntity).count());

        // Thirty items fed one interaction at a time; the asserts pin the outcome: method_7152
        // reads 3, compost points reach 6, and three item entities of class_1802.field_8725 lie in
        // the level.
        hold(player, class_1802.field_8317, 30);
        for (int i = 0; i < 30; i++) {
            player.interactOn(slime, MAIN);
        }
        assertEquals(3, slime.method_7152());
        assertEquals(6, slime.getCompostPoints());
        assertEquals(3, items(level, class_1802.field_8725));

        // Sneaking with an empty hand opens the slime's menu instead of feeding or packing;
        // inventory slot 9 is filled first so the menu has something to move.
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, class_1799.field_8037);
        player.getInventory().method_5447(9, new class_1799(class_1802.field_8620, 5));
        player.interactOn(slime, MAIN);
        BlueSlimeMenu menu = assertInstanceOf(BlueSlimeMenu.class, player.getContainerMenu());
        // Moving from menu slot 8 takes the five items placed in inventory slot 9 into the slime's
        // slot 0, which the synced-item assert confirms.
        menu.method_7601(player, 8);
        assertEquals(5, slime.getSyncedItem(0).method_7947());
        // Resources are reloaded and one tick runs before rendering; the frame must then contain
        // 6/8, whose 6 matches the compost points above, and the screen title, with no text
        // starting with Feed egg.
        client.reloadResources();
        level.method_8503().tick();
        class_332 frame = client.render(0, 0, 0.0F);
        assertTrue(frame.getTexts().stream().anyMatch(t -> t.text().equals("6/8")));
        assertTrue(frame.getTexts().stream().anyMatch(t -> t.text().equals("Blue Slime")), "the screen's title");
        assertTrue(frame.getTexts().stream().noneMatch(t -> t.text().startsWith("Feed egg")));

        player.setShiftKeyDown(false);
        ticks(level, 10);
        class_2338 pos = slime.method_24515();
        // Not sneaking and with an empty hand, the interaction removes the slime and leaves a
        // BlueSlimeBlockEntity at its former block position that records the player's UUID.
        player.interactOn(slime, MAIN);
        assertTrue(slime.method_31481());
        BlueSlimeBlockEntity packed = assertInstanceOf(BlueSlimeBlockEntity.class, level.method_8321(pos));
        assertEquals(player.method_5667(), packed.getOwnerUuid());

        // Using the block's top face from its centre unpacks it; the returned slime is found as
        // the single tamed BlueSlimeEntity other than the removed one standing on that position,
        // and the block there is gone.
        player.useItemOn(MAIN, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
        BlueSlimeEntity back = only(level, BlueSlimeEntity.class, e -> e != slime && e.isTamed() && e.method_24515().equals(pos));
        assertTrue(level.method_8320(pos).method_26215());
        assertEquals(1, back.method_7152());
        assertEquals(6, back.getCompostPoints());
        assertEquals(5, back.method_5438(0).method_7947());

        // Saving into a fresh output and loading into an entity made with a null second argument
        // checks that owner, compost points and the slot 0 item survive serialisation.
        class_11362 out = class_11362.method_71459(class_8942.field_60348, level.method_30349());
        back.save(out);
        BlueSlimeEntity loaded = ModEntities.BLUE_SLIME.method_5883(level, null);
        loaded.load(new class_11368(out.result()));
        assertTrue(loaded.isOwnedBy(player));
        assertEquals(6, loaded.getCompostPoints());
        assertEquals(class_1802.field_8620, loaded.getSyncedItem(0).method_7909());
    }

    @Test
    void blueSlimeAnswersOnlyItsOwner() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, 0.5, 65, 0.5);
        class_3222 owner = TestHost.player(level, 2.5, 65, 0.5);
        // The second player is built and added directly rather than through TestHost.player, so it
        // is not the one the scene treats as the owner.
        class_3222 other = new class_3222(level, "Other");
        other.method_5814(-2.5, 65, 0.5);
        level.method_8649(other);
        hold(owner, class_1802.field_8803, 1);
        owner.interactOn(slime, MAIN);

        // A non-owner's feed returns class_1269.field_5811 and leaves all four held items in
        // place.
        hold(other, class_1802.field_8317, 4);
        assertEquals(class_1269.field_5811, other.interactOn(slime, MAIN));
        assertEquals(4, other.method_6047().method_7947());
        // A breeding attempt by the non-owner must not add a slime: the count stays at one.
        hold(other, class_1802.field_8803, 1);
        other.interactOn(slime, MAIN);
        assertEquals(1, count(level, BlueSlimeEntity.class));
        other.setShiftKeyDown(true);
        other.interactOn(slime, MAIN);
        assertNull(other.getContainerMenu());
        other.setShiftKeyDown(false);
        // Nothing the non-owner tries, sneaking or not, opens a menu or removes the slime.
        assertEquals(class_1269.field_5811, other.interactOn(slime, MAIN));
        assertFalse(slime.method_31481());

        // The owner packs the slime with an empty hand; the non-owner's use of the packed block
        // must leave the block entity in place, so only the owner can unpack it.
        owner.setItemInHand(MAIN, class_1799.field_8037);
        class_2338 pos = slime.method_24515();
        owner.interactOn(slime, MAIN);
        other.useItemOn(MAIN, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
        assertInstanceOf(BlueSlimeBlockEntity.class, level.method_8321(pos));
    }

    @Test
    void untamedBlueSlimeSeeksAnEggMultipliesAndAngersNearbyChickens() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, 0.5, 65, 0.5);
        // The call with (3, true) is made before the egg is dropped; the assert below expects the
        // new slime to read 2 from method_7152.
        slime.method_7161(3, true);
        List<StarChickenEntity> chickens = new java.util.ArrayList<>();
        // Ten chickens stand in a row at z 8.5 from x -8.5 to x 0.5, within reach of the slime's
        // activity.
        for (int i = 0; i < 10; i++) {
            chickens.add(TestHost.spawn(level, ModEntities.STAR_CHICKEN, -8.5 + i, 65, 8.5));
        }
        class_1542 egg = new class_1542(level, 4.5, 65, 0.5, new class_1799(class_1802.field_8803));
        level.method_8649(egg);
        // Ticks until the dropped item entity is gone, at most 300; the test then needs exactly
        // one extra slime and at least one chicken targeting the original slime.
        for (int t = 0; t < 300 && egg.method_5805(); t++) {
            level.tick();
        }
        assertFalse(egg.method_5805());
        assertEquals(2, only(level, BlueSlimeEntity.class, e -> e != slime).method_7152());
        assertTrue(chickens.stream().anyMatch(c -> c.method_5968() == slime));
    }

    @Test
    void tamedBlueSlimeTeleportsToAFarOwnerAndLeavesANestWhenKilled() {
        class_3218 level = TestHost.overworld(TestHost.server());
        // A radius 20 floor covers both x -15.5 and x 15.5, so the owner's move of 29 blocks east
        // still lands on the floor.
        floor(level, ModBlocks.STAR_SAND, 64, 20);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, -15.5, 65, 0.5);
        class_3222 owner = TestHost.player(level, -13.5, 65, 0.5);
        hold(owner, class_1802.field_8803, 1);
        owner.interactOn(slime, MAIN);
        // Two items in slot 0 should end up as one item entity on death, since items counts
        // entities rather than stack sizes.
        slime.method_5447(0, new class_1799(class_1802.field_8620, 2));
        owner.method_5814(15.5, 65, 0.5);
        ticks(level, 40);
        // A squared distance under 9.0 means the slime is within 3 blocks of the owner after forty
        // ticks.
        assertTrue(slime.method_5858(owner) < 9.0);

        owner.attack(slime);
        ticks(level, 25);
        assertTrue(slime.method_31481());
        assertEquals(1, items(level, ModItems.BLUE_SLIME_ORB));
        assertEquals(1, items(level, class_1802.field_8620));
        // After death the scanned box (x and z -40 to 40, y 60 to 70) must hold at least nine
        // class_2246.field_10030 blocks and some star grass.
        assertTrue(countBlocks(level, class_2246.field_10030) >= 9);
        assertTrue(countBlocks(level, ModBlocks.STAR_GRASS) > 0);
    }

    @Test
    void blueSlimeMenuOnTheClientNamesItsSlimePastId32767() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        // The slime is created with method_5883 instead of TestHost.spawn so method_5838 can set
        // 40000 before it is added; 40000 exceeds 32767, the largest short.
        BlueSlimeEntity slime = ModEntities.BLUE_SLIME.method_5883(level, class_3730.field_16467);
        slime.method_5838(40000);
        slime.method_5814(0.5, 65, 0.5);
        level.method_8649(slime);
        class_3222 player = TestHost.player(level, 2.5, 65, 0.5);
        class_310 client = class_310.method_1551();
        client.joinSinglePlayer(level.method_8503(), player);
        hold(player, class_1802.field_8803, 1);
        player.interactOn(slime, MAIN);
        player.setShiftKeyDown(true);
        player.interactOn(slime, MAIN);
        level.method_8503().tick();
        // The client's open screen gives the menu, and its entity id must resolve to a
        // BlueSlimeEntity in the client level.
        BlueSlimeMenu menu = ((BlueSlimeScreen) client.field_1755).getMenu();
        assertInstanceOf(BlueSlimeEntity.class, client.field_1687.method_8469(menu.getEntityId()));
    }

    @Test
    void g2_blueSlimeBlockBreaksToPackedItemPlacesBackAndExplodes() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, 0.5, 65, 0.5);
        class_3222 player = TestHost.player(level, 2.5, 65, 0.5);
        hold(player, class_1802.field_8803, 1);
        player.interactOn(slime, MAIN);
        // Three feedings bring the compost points to 3, the value later read from both the placed
        // block and the exploded drop.
        hold(player, class_1802.field_8317, 3);
        for (int i = 0; i < 3; i++) {
            player.interactOn(slime, MAIN);
        }
        ticks(level, 10);
        player.setItemInHand(MAIN, class_1799.field_8037);
        class_2338 pos = slime.method_24515();
        player.interactOn(slime, MAIN);

        // Breaking the packed block must leave air and exactly one item entity of
        // BLUE_SLIME_BLOCK.
        player.breakBlock(pos);
        assertTrue(level.method_8320(pos).method_26215());
        class_1542 drop = only(level, class_1542.class, i -> i.method_6983().method_31574(ModItems.BLUE_SLIME_BLOCK));
        player.setItemInHand(MAIN, drop.method_6983());
        // The dropped entity is removed after its stack is taken, so the later only search after
        // the explosion finds just the new drop.
        drop.method_31472();
        player.useItemOn(MAIN, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
        BlueSlimeBlockEntity placed = assertInstanceOf(BlueSlimeBlockEntity.class, level.method_8321(pos));
        assertTrue(placed.isOwnedBy(player));
        assertEquals(3, placed.getCompostPoints());

        // An explosion of power 1.0 at the block centre must clear it and drop it as an item whose
        // block entity data keeps CompostPoints 3; the default -1 would show the key was missing.
        level.method_8537(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 1.0F, false, class_1937.class_7867.field_40889);
        assertTrue(level.method_8320(pos).method_26215());
        class_1542 blown = only(level, class_1542.class, i -> i.method_6983().method_31574(ModItems.BLUE_SLIME_BLOCK));
        assertEquals(3, new class_11368(blown.method_6983().getBlockEntityData().result()).method_71424("CompostPoints", -1));
    }

    @Test
    void g3_starChickenGrazesStarGrassIntoEggOrChickAndFightsBack() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, ModBlocks.STAR_SAND, 64, 40);
        // Star grass at y 65 over star sand at y 64, radius 40, matching the horizontal range
        // countBlocks scans.
        floor(level, ModBlocks.STAR_GRASS, 65, 40);
        // The cell at (0, 65, 0) is replaced before the grass count is taken, so the baseline
        // excludes it.
        level.method_8652(new class_2338(0, 65, 0), class_2246.field_10124.method_9564(), 3);
        int grass = countBlocks(level, ModBlocks.STAR_GRASS);
        StarChickenEntity chicken = TestHost.spawn(level, ModEntities.STAR_CHICKEN, 0.5, 65, 0.5);
        // The sum of item entities of class_1802.field_8803 and star chickens starts at 1, the
        // chicken itself; the loop runs until it changes or 20000 ticks pass.
        for (int t = 0; t < 20000 && items(level, class_1802.field_8803) + count(level, StarChickenEntity.class) == 1; t++) {
            level.tick();
        }
        assertEquals(2, items(level, class_1802.field_8803) + count(level, StarChickenEntity.class));
        // Producing that one item or chick must have removed exactly three star grass blocks.
        assertEquals(grass - 3, countBlocks(level, ModBlocks.STAR_GRASS));

        // The player stands 1.5 blocks east of wherever the chicken ended up, one block higher;
        // after being hit and forty ticks the chicken must target it, pass method_29515 and have
        // hurt it.
        class_3222 player = TestHost.player(level, chicken.method_23317() + 1.5, 66, chicken.method_23321());
        player.attack(chicken);
        ticks(level, 40);
        assertSame(player, chicken.method_5968());
        assertTrue(chicken.method_29515(player, level));
        assertTrue(player.getHealth() < player.getMaxHealth());
    }

    @Test
    void starChickensBredTogetherHaveAStarChick() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        StarChickenEntity hen = TestHost.spawn(level, ModEntities.STAR_CHICKEN, 0.5, 65, 0.5);
        StarChickenEntity rooster = TestHost.spawn(level, ModEntities.STAR_CHICKEN, 2.5, 65, 0.5);
        hen.setInLove(600);
        rooster.setInLove(600);
        // The loop runs while exactly two class_1428 entities exist, at most 600 ticks, and must
        // end with three star chickens.
        for (int t = 0; t < 600 && count(level, class_1428.class) == 2; t++) {
            level.tick();
        }
        assertEquals(3, count(level, StarChickenEntity.class));
    }

    @Test
    void g4_starDolphinAngeredByMiningGlowsHuntsAndTakesAFishBribe() {
        class_3218 level = TestHost.server().method_3847(StarDimensionEvents.STAR_DIMENSION);
        // The pool at y 150 fills y 151 to 154 with star water, so the dolphin at y 152 spawns
        // inside it.
        pool(level, 150);
        StarDolphinEntity dolphin = TestHost.spawn(level, ModEntities.STAR_DOLPHIN, 0.5, 152, 0.5);
        class_3222 player = TestHost.player(level, 3.5, 152, 0.5);
        class_2338 ore = new class_2338(4, 152, 2);
        mineUntilTargeted(level, player, dolphin, ore, 40);
        assertSame(player, dolphin.method_5968());
        // The client joins only after the dolphin is angered, and the client copy of the dolphin
        // must already report method_5851.
        class_310.method_1551().joinSinglePlayer(level.method_8503(), player);
        assertTrue(class_310.method_1551().field_1687.method_8469(dolphin.method_5628()).method_5851(), "glows on the client");

        // After the dropped cod, no cod item entity may remain and the dolphin drops its target;
        // ten more mining attempts must not anger it again.
        dropFish(level, player);
        ticks(level, 10);
        assertEquals(0, items(level, class_1802.COD));
        assertNull(dolphin.method_5968());
        mineUntilTargeted(level, player, dolphin, ore, 10);
        assertNull(dolphin.method_5968());
    }

    @Test
    void g5_magentaGlowSquidEatsOrbsTurnsOnThePlayerAndHuntsSlimesAndChickens() {
        class_3218 level = TestHost.overworld(TestHost.server());
        pool(level, 64);
        MagentaGlowSquidEntity squid = TestHost.spawn(level, ModEntities.MAGENTA_GLOW_SQUID, 0.5, 66, 0.5);
        class_3222 player = TestHost.player(level, 5.5, 65, 0.5);
        // The dropped orb is ticked until no orb item entity remains, at most 200 ticks; one more
        // tick must leave the squid targeting the player.
        player.method_5775(level, new class_1799(ModItems.BLUE_SLIME_ORB));
        for (int t = 0; t < 200 && items(level, ModItems.BLUE_SLIME_ORB) > 0; t++) {
            level.tick();
        }
        assertEquals(0, items(level, ModItems.BLUE_SLIME_ORB));
        level.tick();
        assertSame(player, squid.method_5968());

        // A class_1621 and a star chicken are placed west of the squid; ticking until the chicken
        // is hurt, at most 600 ticks, the class_1621 must also be dead.
        class_1621 slime = TestHost.spawn(level, class_1299.field_6069, -4.5, 65, 0.5);
        StarChickenEntity chicken = TestHost.spawn(level, ModEntities.STAR_CHICKEN, -4.5, 65, 4.5);
        for (int t = 0; t < 600 && chicken.getHealth() == chicken.getMaxHealth(); t++) {
            level.tick();
        }
        assertFalse(slime.method_5805());
        assertTrue(chicken.getHealth() < chicken.getMaxHealth());
    }

    @Test
    void starDolphinForgetsAPlayerPastFortyBlocks() {
        class_3218 level = TestHost.server().method_3847(StarDimensionEvents.STAR_DIMENSION);
        pool(level, 150);
        StarDolphinEntity dolphin = TestHost.spawn(level, ModEntities.STAR_DOLPHIN, 0.5, 152, 0.5);
        class_3222 player = TestHost.player(level, 3.5, 152, 0.5);
        class_2338 ore = new class_2338(4, 152, 2);
        mineUntilTargeted(level, player, dolphin, ore, 40);
        assertSame(player, dolphin.method_5968());
        // Moving from x 3.5 to 60.5 puts the player 60 blocks from the dolphin at x 0.5, past
        // forty, and twenty ticks must clear its target.
        player.method_5814(60.5, 152, 0.5);
        ticks(level, 20);
        assertNull(dolphin.method_5968());
    }

    @Test
    void starDolphinTakesNoFishWhileCalm() {
        class_3218 level = TestHost.overworld(TestHost.server());
        pool(level, 64);
        TestHost.spawn(level, ModEntities.STAR_DOLPHIN, 0.5, 66, 0.5);
        class_3222 player = TestHost.player(level, 2.5, 65, 0.5);
        // The dolphin was never angered, so the dropped cod must still be one item entity after
        // thirty ticks.
        dropFish(level, player);
        ticks(level, 30);
        assertEquals(1, items(level, class_1802.COD));
    }

    @Test
    void magentaGlowSquidChasesAndBitesThePlayerAfterAnOrb() {
        class_3218 level = TestHost.overworld(TestHost.server());
        pool(level, 64);
        TestHost.spawn(level, ModEntities.MAGENTA_GLOW_SQUID, 0.5, 66, 0.5);
        class_3222 player = TestHost.player(level, 7.5, 65, 0.5);
        // The orb drop from seven blocks away must lead, within 200 ticks, to the player losing
        // health.
        player.method_5775(level, new class_1799(ModItems.BLUE_SLIME_ORB));
        ticks(level, 200);
        assertTrue(player.getHealth() < player.getMaxHealth());
    }

    @Test
    void magentaGlowSquidStopsCollectingAfterFiveOrbs() {
        class_3218 level = TestHost.overworld(TestHost.server());
        pool(level, 64);
        TestHost.spawn(level, ModEntities.MAGENTA_GLOW_SQUID, 0.5, 66, 0.5);
        // One item entity with a stack of six orbs; after 200 ticks the entity must still exist
        // with one left, so exactly five were taken.
        class_1542 orbs = new class_1542(level, 3.5, 65, 0.5, new class_1799(ModItems.PINK_SLIME_ORB, 6));
        level.method_8649(orbs);
        ticks(level, 200);
        assertTrue(orbs.method_5805());
        assertEquals(1, orbs.method_6983().method_7947());
    }

    private static void pool(class_3218 level, int y) {
        // A radius 8 stone base at y with four star water layers above it, y + 1 to y + 4.
        floor(level, class_2246.field_10340, y, 8);
        for (int dy = 1; dy <= 4; dy++) {
            floor(level, ModBlocks.STAR_WATER, y + dy, 8);
        }
    }

    /** The player mines a stone at ore, a tick each time, up to tries times or until the dolphin has a target. */
    private static void mineUntilTargeted(class_3218 level, class_3222 player, StarDolphinEntity dolphin, class_2338 ore, int tries) {
        for (int i = 0; i < tries && dolphin.method_5968() == null; i++) {
            // The stone is set again on each try because the previous break removed it; the loop
            // ends on the first tick after the dolphin acquires a target.
            level.method_8652(ore, class_2246.field_10340.method_9564(), 3);
            player.breakBlock(ore);
            level.tick();
        }
    }

    private static void dropFish(class_3218 level, class_3222 player) {
        // Spawns a single cod as an item from the player, the same call used to drop orbs.
        player.method_5775(level, new class_1799(class_1802.COD));
    }

    @Test
    void g6_renderersDrawEachCreatureWithItsTextureAndGhastsHappy() {
        class_3218 level = TestHost.overworld(TestHost.server());
        floor(level, class_2246.field_10340, 64);
        BlueSlimeEntity slime = TestHost.spawn(level, ModEntities.BLUE_SLIME, 0.5, 65, 0.5);
        class_3222 player = TestHost.player(level, 2.5, 65, 0.5);
        hold(player, class_1802.field_8803, 1);
        player.interactOn(slime, MAIN);
        player.setItemInHand(MAIN, class_1799.field_8037);
        player.getInventory().method_5447(9, new class_1799(class_1802.field_8620, 1));
        player.setShiftKeyDown(true);
        player.interactOn(slime, MAIN);
        // As in the first test, moving menu slot 8 puts the item from inventory slot 9 into the
        // slime, so its renderer has an item to draw.
        player.getContainerMenu().method_7601(player, 8);

        class_310 client = class_310.method_1551();
        client.joinSinglePlayer(level.method_8503(), player);
        // The client's copy of the slime is rendered by id; its model submissions must be, in
        // order, a cutout and a translucent layer with the same texture, and the first item
        // submission must show class_1802.field_8620.
        class_11659 slimeQueue = client.renderEntity(client.field_1687.method_8469(slime.method_5628()), 0.0F);
        List<class_11659.Model> models = slimeQueue.getSubmissions(class_11659.Model.class);
        assertEquals(List.of("entity_cutout(tawkytheradio:textures/entity/blue_slime.png)",
                "entity_translucent(tawkytheradio:textures/entity/blue_slime.png)"), models.stream().map(m -> m.renderType().toString()).toList());
        assertEquals(class_1802.field_8620, slimeQueue.getSubmissions(class_11659.Item.class).get(0).stack().method_7909());

        assertEquals("tawkytheradio:textures/entity/star_chicken.png", texture(client, ModEntities.STAR_CHICKEN));
        assertEquals("minecraft:textures/block/deepslate_redstone_ore.png", texture(client, ModEntities.STAR_DOLPHIN));
        assertEquals("minecraft:textures/entity/ghast/happy_ghast.png", texture(client, class_1299.field_6107));
        // The squid is built in the client level with a null second argument; its first model must
        // use its own texture, and its pose matrix element m11 must equal 3.9 within 1.0E-6.
        class_11659.Model squid = client.renderEntity(ModEntities.MAGENTA_GLOW_SQUID.method_5883(client.field_1687, null), 0.0F)
                .getSubmissions(class_11659.Model.class).get(0);
        assertEquals("tawkytheradio:textures/entity/magenta_glow_squid.png", squid.renderType().getTexture().toString());
        assertEquals(3.9F, squid.pose().m11(), 1.0E-6F);
    }

    private static String texture(class_310 client, class_1299<?> type) {
        // Renders a newly made client-side entity of the type and returns the texture of its first
        // model submission; get(0) fails the test when there is none.
        return client.renderEntity(type.method_5883(client.field_1687, null), 0.0F)
                .getSubmissions(class_11659.Model.class).get(0).renderType().getTexture().toString();
    }

    // ---- scene helpers ----

    private static void floor(class_3218 level, class_2248 block, int y) {
        // Radius 12 by default, so the square spans x and z from -12 to 12.
        floor(level, block, y, 12);
    }

    private static void floor(class_3218 level, class_2248 block, int y, int r) {
        // Sets (2r + 1) squared cells at height y, centred on x 0, z 0; r 8 gives 289 cells.
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                level.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
            }
        }
    }

    private static void hold(class_3222 player, class_1792 item, int count) {
        // Replaces whatever the main hand held with a new stack of count items.
        player.setItemInHand(MAIN, new class_1799(item, count));
    }

    private static void ticks(class_3218 level, int n) {
        for (int i = 0; i < n; i++) {
            // Ticks the level directly, with no server tick around it.
            level.tick();
        }
    }

    private static long items(class_3218 level, class_1792 item) {
        // Counts item entities whose stack is of the item, not the items in them: one entity
        // holding six orbs counts as 1.
        return level.getEntities().stream().filter(e -> e instanceof class_1542 i && i.method_6983().method_31574(item)).count();
    }

    private static long count(class_3218 level, Class<?> type) {
        // Counts every entity that is an instance of type, subclasses included.
        return level.getEntities().stream().filter(type::isInstance).count();
    }

    private static int countBlocks(class_3218 level, class_2248 block) {
        int n = 0;
        // Scans a fixed box of 81 by 11 by 81, 72171 positions, so blocks outside x and z -40 to
        // 40 or y 60 to 70 are never counted.
        for (int x = -40; x <= 40; x++) {
            for (int y = 60; y <= 70; y++) {
                for (int z = -40; z <= 40; z++) {
                    n += level.method_8320(new class_2338(x, y, z)).method_27852(block) ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static <T extends class_1297> T only(class_3218 level, Class<T> type, java.util.function.Predicate<T> test) {
        // Fails with the type's simple name unless exactly one entity of the type passes the test,
        // then returns it.
        List<T> found = level.getEntities().stream().filter(type::isInstance).map(type::cast).filter(test).toList();
        assertEquals(1, found.size(), "matching " + type.getSimpleName());
        return found.get(0);
    }
}
