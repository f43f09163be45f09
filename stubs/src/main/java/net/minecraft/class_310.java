// Stand-in for Minecraft's client (MinecraftClient): the world, the player, the interaction manager and the tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 instance = new class_310();
    public class_1937 field_1687;
    public class_746 field_1724;
    public final class_636 field_1761 = new class_636();

    public static class_310 method_1551() {
        return instance;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }
}
