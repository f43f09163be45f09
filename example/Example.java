// The README's example: plays the game's part with the stand-ins in stubs/ (see README).

import com.terraformersmc.modmenu.ModMenu;
import eu.midnightdust.lib.config.MidnightConfig;
import java.util.UUID;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.*;
import org.lwjgl.glfw.GLFW;

public class Example {
    /**
     * The one client every step shares. main swaps in its world and player, and tick() runs the
     * END_CLIENT_TICK listeners that the loaded mods registered.
     */
    static final class_310 client = class_310.method_1551();

    public static void main(String[] args) throws Exception {
        // Runs the mods' client entrypoints first, so the key binding and tick listeners exist
        // before any tick or key press below.
        FabricLoader.launch();
        client.field_1687 = new class_1937("minecraft:overworld");
        client.field_1724 = new class_746(UUID.randomUUID());
        client.tick();
        hit("budding amethyst", class_2246.field_27160);
        hit("a small bud", class_2246.field_27164);
        hit("a cluster", class_2246.field_27161);
        // A press flips the mod's protection, so the second hit on budding amethyst gets the
        // opposite result to the first; the next press flips it back.
        press();
        hit("budding amethyst", class_2246.field_27160);
        press();
        step("Pick up 10 small buds and 3 clusters");
        class_1661 inventory = client.field_1724.method_31548();
        // Both the main slots and the offhand slot are filled, so the next tick sees amethyst held
        // in either place.
        inventory.field_7547.set(0, new class_1799(class_2246.field_27164.method_8389(), 10));
        inventory.field_7544.set(0, new class_1799(class_2246.field_27161.method_8389(), 3));
        client.tick();
        step("Open the config screen from Mod Menu");
        var screen = (MidnightConfig.Screen) ModMenu.openConfigScreen("amethystplus", null);
        screen.lines().forEach(line -> System.out.println("  | " + line));
        step("Set the cluster cost to 4000 on it, save, and pick up one more cluster");
        // The edit stays on the screen until save, which sets the field (clamped to its @Entry
        // bounds) and rewrites config/amethystplus.json.
        screen.edit("clusterCost", "4000");
        screen.save();
        // Slot 1, since slot 0 already holds the small buds.
        inventory.field_7547.set(1, new class_1799(class_2246.field_27161.method_8389(), 1));
        client.tick();
    }

    static void press() throws InterruptedException {
        step("Press B and release it");
        // Down and then up, each followed by a tick, because holding the key over several ticks
        // still counts as one press.
        for (boolean down : new boolean[] {true, false}) {
            class_304.setKeyPressed(GLFW.GLFW_KEY_B, down);
            client.tick();
        }
    }

    static void hit(String name, class_2248 block) throws InterruptedException {
        step("Hit " + name);
        class_2338 pos = new class_2338(0, 64, 0);
        client.field_1687.setBlock(pos, block);
        // true means the interaction manager's own break ran and left air at the position; false
        // means the mod refused the hit.
        System.out.println("  the hit goes through: " + client.field_1761.attackBlock(pos, class_2350.UP));
    }

    /** Prints the step after waiting out the mod's 150 ms between two action-bar messages. */
    static void step(String text) throws InterruptedException {
        // 200 ms leaves 50 ms of margin over that gap, so the previous step's message is not
        // dropped.
        Thread.sleep(200);
        System.out.println("> " + text);
    }
}
