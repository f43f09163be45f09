// Stand-in for Minecraft's Blocks: air, stone and the amethyst blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248(), STONE = new class_2248();
    /** Budding amethyst, amethyst cluster, large, medium and small amethyst bud. */
    public static final class_2248 field_27160 = new class_2248(), field_27161 = new class_2248(),
            field_27162 = new class_2248(), field_27163 = new class_2248(), field_27164 = new class_2248();
}
