/*
 * Renders slime-type entities on the client with the mod's blue texture and a render state that
 * also carries the entity id. The constructor removes the parent's class_997 layers and adds the
 * outer body and item layers. The item layer depends on the id copied in method_62531 to find the
 * live entity.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10067;
import net.minecraft.class_1621;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_945;
import net.minecraft.class_997;

@Environment(EnvType.CLIENT)
public class BlueSlimeRenderer extends class_945 {
    private static final class_2960 TEXTURE = class_2960.method_60655(TawkyTheRadio.MOD_ID, "textures/entity/blue_slime.png");

    public BlueSlimeRenderer(class_5617.class_5618 context) {
        super(context);
        // The removal runs before the new layers are added, so only the parent's existing
        // class_997 layers are dropped.
        this.field_4738.removeIf(layer -> layer instanceof class_997);
        this.method_4046(new BlueSlimeOuterLayer(this, context.method_32170()));
        this.method_4046(new BlueSlimeItemLayer(this));
    }

    @Override
    public class_2960 method_4116(class_10067 state) {
        return TEXTURE;
    }

    @Override
    public class_10067 method_62532() {
        // This must stay a BlueSlimeRenderState, because both method_62531 and the item layer skip
        // any other state type.
        return new BlueSlimeRenderState();
    }

    @Override
    public void method_62531(class_1621 slime, class_10067 state, float tickDelta) {
        super.method_62531(slime, state, tickDelta);
        if (state instanceof BlueSlimeRenderState customState) {
            customState.entityId = slime.method_5628();
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class BlueSlimeRenderState extends class_10067 {
        /**
         * Stays 0 until method_62531 has run for the state.
         */
        public int entityId;
    }
}
