// Stand-in for Minecraft's world: its blocks by position and its registry key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final class_5321<class_1937> key;

    public class_1937(String id) {
        key = new class_5321<>(id);
    }

    /**
     * Any unset position reads as air here, with no height limit, unlike Minecraft's world, which
     * gives void air outside its height range.
     */
    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, class_2246.AIR));
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }
}
