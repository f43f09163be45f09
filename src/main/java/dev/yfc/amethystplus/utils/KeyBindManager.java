package dev.yfc.amethystplus.utils;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Manages the key binding for toggling amethyst protection on/off
 */
public final class KeyBindManager {

    private KeyBindManager() {}

    /** Key binding for the toggle protector key */
    private static class_304 toggleProtectorKey;

    /** State of the toggle protector key (enabled/disabled) */
    private static boolean enabled = true;

    /** State of the toggle key's previous press state */
    private static boolean lastPressed = false;

    /**
     * Initializes the key binding for the toggle protector key
     * Registers the key binding and sets up a tick event listener to check if the key is pressed
     */
    public static void init() {
        // Registering the keybinding
        toggleProtectorKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.amethystplus.toggle_protector",  // Key ID
                class_3675.class_307.field_1668,      // Keyboard type
                GLFW.GLFW_KEY_B,                      // Default key (B)
                "category.amethystplus"               // Category (shown in Controls screen)
        ));

        // Registering a listener for the client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // lastPressed is not updated here, so a key held while no player exists toggles once
            // the player appears.
            if (client.field_1724 == null) return;

            // Checking if the key was pressed
            boolean pressed = toggleProtectorKey.method_1434();

            // Checking if the key was pressed for the first time (i.e. transition from not pressed to pressed)
            if (pressed && !lastPressed) {
                // Held only in this static field, which starts as true, so protection begins
                // enabled on each launch.
                enabled = !enabled;
                // Getting the translated string for the new state
                String msg = enabled
                        ? class_1074.method_4662("text.amethystplus.enable_protection")
                        : class_1074.method_4662("text.amethystplus.disable_protection");
                showActionBar(client, msg);
            }

            lastPressed = pressed;  // Updating the last press state for the next tick
        });
    }

    /**
     * Checks if the ability to prevent breaking of amethyst is enabled
     *
     * @return true if safe amethyst breaking mode is enabled
     */
    public static boolean isEnabled() {
        // Read by ClientBreakGateMixin on every attack and progress call; when false none of its
        // rules apply.
        return enabled;
    }

    private static void showActionBar(class_310 client, String msg) {
        if (client.field_1724 != null) {
            // Not throttled like the other action bar helpers; each toggle shows its message at
            // once.
            client.field_1724.method_7353(class_2561.method_43470(msg), true);
        }
    }
}
