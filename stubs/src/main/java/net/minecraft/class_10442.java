// Stand-in for Minecraft's item model resolver (not the real game): fills an item render state with the stack, how it
// is displayed and who holds it.
package net.minecraft;

public class class_10442 {
    public void method_65595(class_10444 state, class_1799 stack, class_811 displayContext, class_1297 holder) {
        state.method_65605();
        state.set(stack, displayContext, holder);
    }
}
