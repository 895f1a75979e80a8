/*
 * Registers three screen handler types into class_7923.field_41187 at class initialization. Each
 * is built from a menu constructor reference and class_7701.field_40182.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    public static final class_3917<TawkyMenu> TAWKY_MENU = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "tawky_menu"),
            new class_3917<>(TawkyMenu::new, class_7701.field_40182)
    );

    /**
     * The id path is "tawky_tv_menu", which does not match the field name.
     */
    public static final class_3917<TvMenu> TV_MENU = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "tawky_tv_menu"),
            new class_3917<>(TvMenu::new, class_7701.field_40182)
    );

    public static final class_3917<BlueSlimeMenu> BLUE_SLIME_MENU = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "blue_slime_menu"),
            new class_3917<>(BlueSlimeMenu::new, class_7701.field_40182)
    );

    private ModScreenHandlers() {
    }

    /**
     * The body is empty; calling it only triggers the static registrations above.
     */
    public static void register() {
    }
}
