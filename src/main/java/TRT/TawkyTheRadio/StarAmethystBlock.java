/*
 * Declares a class_2248 subclass that only passes its properties to the parent constructor.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

public class StarAmethystBlock extends class_2248 {
    public StarAmethystBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
