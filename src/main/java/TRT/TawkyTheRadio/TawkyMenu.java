/*
 * Menu for the radio block, holding two container slots followed by the player's inventory. The
 * server builds it on the block entity and its data access. The client builds it on an empty
 * 3-slot container and a 9-value data array, which synchronization then fills. Button ids map to
 * block entity actions, which are applied only when a block entity is present. The getters decode
 * the synced values, including a block position split across five of them.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class TawkyMenu extends class_1703 {
	public static final int BUTTON_PLAY = 0;
	public static final int BUTTON_STOP = 1;
	public static final int BUTTON_PREV = 2;
	public static final int BUTTON_NEXT = 3;
	public static final int BUTTON_SKIP = 4;
	public static final int BUTTON_CHAT = 5;
	public static final int BUTTON_ASK = 6;
	private static final boolean ASK_ENABLED = false;

	/**
	 * The container has three slots but only two are placed. Menu indexes 0-1 are the container,
	 * 2-28 the inventory and 29-37 the hotbar.
	 */
	private static final int CONTAINER_SLOT_COUNT = 3;
	/**
	 * Marks the boundary method_7601 uses between container slots and player slots.
	 */
	private static final int MENU_CONTAINER_SLOT_COUNT = 2;
	/**
	 * Data layout: 0 fuel time, 1 max fuel time, 2 station index, 3 playing flag (non-zero means
	 * playing), 4 to 6 block x, y, z (x and z as their low 16 bits on the client), 7 and 8 the high
	 * 16 bits of x and z.
	 */
	private static final int DATA_COUNT = 9;
	public static final int ASK_SLOT_X = 164;
	public static final int ASK_SLOT_Y = 116;

	private final class_1263 container;
	private final class_3913 data;
	private final TawkyBlockEntity blockEntity;

	public TawkyMenu(int syncId, class_1661 playerInventory) {
		// Used on the client, where blockEntity ends up null and every button click is refused.
		this(syncId, playerInventory, new class_1277(CONTAINER_SLOT_COUNT), new class_3919(DATA_COUNT));
	}

	public TawkyMenu(int syncId, class_1661 playerInventory, TawkyBlockEntity blockEntity) {
		this(syncId, playerInventory, blockEntity, blockEntity.getDataAccess());
	}

	private TawkyMenu(int syncId, class_1661 playerInventory, class_1263 container, class_3913 data) {
		super(ModScreenHandlers.TAWKY_MENU, syncId);
		method_17359(container, CONTAINER_SLOT_COUNT);
		method_17361(data, DATA_COUNT);
		this.container = container;
		this.data = data;
		// This is null for the client constructor, since a fresh class_1277 is not a
		// TawkyBlockEntity.
		this.blockEntity = container instanceof TawkyBlockEntity tawky ? tawky : null;

		// The input slot accepts only the items isFuelItem allows.
		method_7621(new class_1735(container, TawkyBlockEntity.SLOT_INPUT, 56, 17) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return isFuelItem(stack);
			}
		});
		// The output slot refuses all insertion; items can only be taken out.
		method_7621(new class_1735(container, TawkyBlockEntity.SLOT_OUTPUT, 116, 35) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return false;
			}
		});

		int startX = 8;
		int startY = 84;

		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Example: row 1, column 2 is inventory index 20, placed at (44, 102).
				method_7621(new class_1735(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
			}
		}

		// The hotbar sits at y 142 and uses inventory indexes 0-8.
		int hotbarY = startY + 58;
		for (int col = 0; col < 9; col++) {
			method_7621(new class_1735(playerInventory, col, startX + col * 18, hotbarY));
		}

		method_17360(data);
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		if (blockEntity == null || player.method_73183().method_8608()) {
			return false;
		}

		// PLAY and CHAT pass on the block entity's result. STOP, PREV, NEXT and SKIP always report
		// true. ASK and unknown ids do nothing and return false.
		return switch (id) {
			case BUTTON_PLAY -> blockEntity.startPlaying();
			case BUTTON_STOP -> {
				blockEntity.stopPlaying();
				yield true;
			}
			case BUTTON_PREV -> {
				blockEntity.prevStation();
				yield true;
			}
			case BUTTON_NEXT -> {
				blockEntity.nextStation();
				yield true;
			}
			case BUTTON_SKIP -> {
				blockEntity.skipTrack();
				yield true;
			}
			case BUTTON_CHAT -> blockEntity.triggerChat();
			case BUTTON_ASK -> false;
			default -> false;
		};
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		class_1799 result = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(index);
		if (slot == null || !slot.method_7681()) {
			return result;
		}

		class_1799 stack = slot.method_7677();
		result = stack.method_7972();

		// Container items move to player slots 2 to the end, searched in reverse. Player items
		// move only into input slot 0, and only if they are fuel; anything else returns empty and
		// stays put.
		if (index < MENU_CONTAINER_SLOT_COUNT) {
			if (!this.method_7616(stack, MENU_CONTAINER_SLOT_COUNT, this.field_7761.size(), true)) {
				return class_1799.field_8037;
			}
		} else {
			if (!isFuelItem(stack)) {
				return class_1799.field_8037;
			}
			if (!this.method_7616(stack, 0, 1, false)) {
				return class_1799.field_8037;
			}
		}

		if (stack.method_7960()) {
			slot.method_7673(class_1799.field_8037);
		} else {
			slot.method_7668();
		}

		// Returns the copy taken before the move, not the stack left behind.
		return result;
	}

	private static boolean isFuelItem(class_1799 stack) {
		// This is the same test the input slot applies, so shift-clicking and manual placement
		// accept the same items.
		return stack.method_31574(class_1802.field_8725)
			|| stack.method_31574(ModItems.VOIDSTONE_DUST)
			|| stack.method_31574(ModItems.VOIDSTONE_RESIN);
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return this.container.method_5443(player);
	}

	public int getFuelTime() {
		return this.data.method_17390(0);
	}

	public int getMaxFuelTime() {
		return this.data.method_17390(1);
	}

	public int getStationIndex() {
		return this.data.method_17390(2);
	}

	public boolean isPlaying() {
		return this.data.method_17390(3) != 0;
	}

	public class_2338 getBlockPos() {
		// Rebuilds 32-bit x and z from a high half and a low half; y is sent whole. Example: slot
		// 7 holding -1 and slot 4 holding 65531 give x = -65536 | 65531 = -5.
		return new class_2338(
			(this.data.method_17390(7) << 16) | (this.data.method_17390(4) & 0xFFFF),
			this.data.method_17390(5),
			(this.data.method_17390(8) << 16) | (this.data.method_17390(6) & 0xFFFF)
		);
	}
}
