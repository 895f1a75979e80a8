/*
 * Star water as a fluid block: on the server it keeps touching living entities at full air unless
 * they are exempt, it shows an occasional drifting particle, and item uses on it run a short chain
 * of handlers. handleStarWaterItemUse tries handleAmethystShardUse first and calls
 * handleGhastTearUse only when the first returns field_5811, its not-handled result. Both handlers
 * act only on the server in the star dimension. The ghast tear handler reads and updates
 * StarWorldData, so its first use runs a one-time sequence.
 */
package TRT.TawkyTheRadio;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_10255;
import net.minecraft.class_10774;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1433;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarWaterBlock extends class_2404 {
	public StarWaterBlock(class_4970.class_2251 properties) {
		super(ModFluids.STAR_WATER, properties);
	}

	/**
	 * After the parent behaviour, resets the air of living entities to its maximum on every
	 * collision on the server. The early returns exempt the client side, the listed entity types,
	 * the star dolphin and players whose field_7479 ability flag is set.
	 */
	@Override
	protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier, boolean movement) {
		super.method_9548(state, level, pos, entity, effectApplier, movement);

		if (level.method_8608()) {
			return;
		}
		if (entity instanceof class_10255) {
			return;
		}
		if (entity instanceof class_1433) {
			return;
		}
		if (entity instanceof StarDolphinEntity) {
			return;
		}
		if (entity.method_5864() == class_1299.field_59668) {
			return;
		}
		if (entity.method_5864() == class_1299.field_6111 || entity.method_5864() == class_1299.field_28402) {
			return;
		}
		if (entity.method_5864() == class_1299.field_6070 || entity.method_5864() == class_1299.field_6073 || entity.method_5864() == class_1299.field_6062) {
			return;
		}
		if (entity instanceof class_1657 player && player.method_31549().field_7479) {
			return;
		}

		if (entity instanceof class_1309 livingEntity) {
			livingEntity.method_5855(livingEntity.method_5748());
		}
	}

	/**
	 * About 5.5% of display ticks spawn one particle at a random point inside the block, moving
	 * upward at 0.004 to 0.012.
	 */
	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		if (random.method_43057() < 0.055F) {
			double x = pos.method_10263() + random.method_43058();
			double y = pos.method_10264() + random.method_43058();
			double z = pos.method_10260() + random.method_43058();
			double dy = 0.004D + random.method_43058() * 0.008D;
			level.method_8406(class_2398.field_11207, x, y, z, 0.0D, dy, 0.0D);
		}
	}

	/**
	 * Use with an empty hand always gets the same result the handlers use for not handled.
	 */
	@Override
	public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
		return class_1269.field_5811;
	}

	@Override
	public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hitResult) {
		return handleStarWaterItemUse(level, pos, player, stack);
	}

	static class_1269 handleStarWaterItemUse(class_1937 level, class_2338 pos, class_1657 player, class_1799 stack) {
		class_1269 result = handleAmethystShardUse(level, pos, player, stack);
		if (result != class_1269.field_5811) {
			return result;
		}
		return handleGhastTearUse(level, pos, player, stack);
	}

	/**
	 * Gated by item, fluid and side: the client returns field_5812 without acting, and outside the
	 * star dimension the use passes.
	 */
	static class_1269 handleGhastTearUse(class_1937 level, class_2338 pos, class_1657 player, class_1799 stack) {
		if (!stack.method_31574(class_1802.field_8070)) {
			return class_1269.field_5811;
		}
		if (!isStarWater(level, pos)) {
			return class_1269.field_5811;
		}
		if (level.method_8608()) {
			return class_1269.field_5812;
		}
		if (level instanceof class_3218 serverLevel) {
			if (!serverLevel.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
				return class_1269.field_5811;
			}
			// Runs on every accepted use, whether first or repeated.
			serverLevel.method_29199(13000L);
			StarWorldData data = StarWorldData.get(serverLevel);
			// The storm flag is set before anything is spawned, so any later use takes the else
			// branch and spawns a single ghast.
			boolean firstTime = !data.isStormEnded();
			if (firstTime) {
				data.markStormEnded(serverLevel.method_75260());
				serverLevel.method_27910(0, 0, false, false);
				serverLevel.method_8519(0.0F);
				serverLevel.method_8496(0.0F);
				List<class_1297> cutsceneGhasts = new ArrayList<>();
				// Ghasts that fail to spawn are left out, so the cutscene may receive zero, one or
				// two.
				class_1297 firstGhast = spawnHappyGhast(serverLevel, pos, serverLevel.field_9229);
				if (firstGhast != null) {
					cutsceneGhasts.add(firstGhast);
				}
				class_1297 secondGhast = spawnHappyGhast(serverLevel, pos, serverLevel.field_9229);
				if (secondGhast != null) {
					cutsceneGhasts.add(secondGhast);
				}
				class_3414 tearsSound = ModSounds.getTearsUponWavesSound();
				// Music is muted only when the sound exists; without the sound, music keeps
				// playing.
				if (tearsSound != null) {
					StarDimensionEvents.muteMusic(serverLevel);
					serverLevel.method_8396(null, pos, tearsSound, class_3419.field_15256, 1.0F, 1.0F);
				}
				if (player instanceof class_3222 serverPlayer) {
					StarGhastTearCutscene.start(serverLevel, serverPlayer, cutsceneGhasts);
				}
			} else {
				spawnHappyGhast(serverLevel, pos, serverLevel.field_9229);
			}
			// One item is used up unless the player's field_7477 ability flag is set; this applies
			// to first and repeat uses alike.
			if (!player.method_31549().field_7477) {
				stack.method_7934(1);
			}
			return class_1269.field_21466;
		}
		return class_1269.field_21466;
	}

	/**
	 * Sends a server player to the overworld spawn point without using up the item. Other users
	 * and a missing overworld still get field_21466, with nothing done.
	 */
	static class_1269 handleAmethystShardUse(class_1937 level, class_2338 pos, class_1657 player, class_1799 stack) {
		if (!stack.method_31574(class_1802.field_27063)) {
			return class_1269.field_5811;
		}
		if (!isStarWater(level, pos)) {
			return class_1269.field_5811;
		}
		if (level.method_8608()) {
			return class_1269.field_5812;
		}
		if (level instanceof class_3218 serverLevel) {
			if (!serverLevel.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
				return class_1269.field_5811;
			}
			if (player instanceof class_3222 serverPlayer) {
				class_3218 overworld = serverLevel.method_8503().method_3847(class_1937.field_25179);
				if (overworld == null) {
					return class_1269.field_21466;
				}
				class_2338 spawn = overworld.method_74854().method_74897();
				// Called before the cross-dimension move, so the player leaves any vehicle first.
				serverPlayer.method_5848();
				// Lands centred on the spawn block, 0.1 above its y, keeping the current yaw and
				// pitch.
				serverPlayer.method_48105(overworld, spawn.method_10263() + 0.5D, spawn.method_10264() + 0.1D, spawn.method_10260() + 0.5D, EnumSet.noneOf(class_2709.class), serverPlayer.method_36454(), serverPlayer.method_36455(), false);
				return class_1269.field_21466;
			}
			return class_1269.field_21466;
		}
		return class_1269.field_21466;
	}

	/**
	 * Unlike the generator's check, vanilla water does not count, so these item uses do nothing
	 * there.
	 */
	static boolean isStarWater(class_1937 level, class_2338 pos) {
		return level.method_8316(pos).method_15772() == ModFluids.STAR_WATER
			|| level.method_8316(pos).method_15772() == ModFluids.STAR_WATER_FLOWING;
	}

	/**
	 * Returns null when the entity type yields no instance; callers skip null.
	 */
	private static class_1297 spawnHappyGhast(class_3218 level, class_2338 pos, class_5819 random) {
		class_1297 ghast = class_1299.field_59668.method_5883(level, class_3730.field_16467);
		if (ghast == null) {
			return null;
		}
		if (ghast instanceof class_1296 happyGhast) {
			happyGhast.method_7217(true);
		}
		// Placed within one block of the clicked block's centre on x and z, and 2.2 above its
		// base.
		double x = pos.method_10263() + 0.5D + (random.method_43058() - 0.5D) * 2.0D;
		double y = pos.method_10264() + 2.2D;
		double z = pos.method_10260() + 0.5D + (random.method_43058() - 0.5D) * 2.0D;
		ghast.method_5814(x, y, z);
		level.method_8649(ghast);
		return ghast;
	}
}
