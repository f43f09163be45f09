// Stand-in for Minecraft's ItemStack.
package net.minecraft;

/**
 * Stacks are equal by item and count here, unlike Minecraft's ItemStack, which keeps identity
 * equality.
 */
public record class_1799(class_1792 method_7909, int method_7947) {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    public boolean method_7960() {
        return method_7909 == null || method_7947 <= 0;
    }
}
