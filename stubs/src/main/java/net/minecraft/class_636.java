// Stand-in for Minecraft's ClientPlayerInteractionManager: the game's own hit and mining step break the block.
package net.minecraft;

public class class_636 {
    public boolean attackBlock(class_2338 pos, class_2350 dir) {
        return breakBlock(pos);
    }

    public boolean updateBlockBreakingProgress(class_2338 pos, class_2350 dir) {
        return breakBlock(pos);
    }

    private boolean breakBlock(class_2338 pos) {
        class_1937 world = class_310.method_1551().field_1687;
        if (world != null) world.setBlock(pos, class_2246.AIR);
        return true;
    }
}
