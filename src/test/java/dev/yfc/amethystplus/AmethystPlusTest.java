/*
 * Runs the mod end to end. @BeforeAll writes a config with largeBudCost 5 and launches the loader
 * once. Each test then gets a fresh world and player on the one shared client. Tests drive the mod
 * only through client ticks, the B key binding and the interaction manager's two break calls. They
 * check the block left at pos, the player's action-bar messages and the saved JSON. ModConfig
 * fields and key state are static and shared, so every test that changes a setting restores it
 * before it ends.
 */
package dev.yfc.amethystplus;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.class_2246.*;

import com.terraformersmc.modmenu.ModMenu;
import dev.yfc.amethystplus.config.ModConfig;
import eu.midnightdust.lib.config.MidnightConfig;
import java.nio.file.*;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

/** The mod as the Fabric Loader stand-in loads it, played through the stand-in client. */
class AmethystPlusTest {
    static final class_310 client = class_310.method_1551();
    static final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * A relative path, so it resolves under the working directory, where MidnightConfig reads
     * config/<modid>.json.
     */
    static final Path config = Path.of("config/amethystplus.json");
    class_746 player;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(config.getParent());
        // 5 lies below the entry's lower bound, so loading raises it to 100 and rewrites the file,
        // as the first test checks.
        Files.writeString(config, "{\"largeBudCost\": 5}");
        // Once for the whole class, so the key and the two tick listeners are registered a single
        // time.
        FabricLoader.launch();
    }

    @BeforeEach
    void join() throws InterruptedException {
        Thread.sleep(150); // the mod shows at most one warning per 150 ms
        // A new world per test means no block from an earlier test is left at pos.
        client.field_1687 = new class_1937("overworld");
        client.field_1724 = player = new class_746(UUID.randomUUID());
    }

    @Test
    void startRegistersKeyAndTickListenersAndLoadsConfigWithinBounds() throws Exception {
        // Index 0 holds only while the mod's toggle key is the first binding added.
        class_304 key = class_304.ALL.get(0);
        assertEquals(List.of("key.amethystplus.toggle_protector", GLFW.GLFW_KEY_B, "category.amethystplus"),
                List.of(key.id, key.code, key.category));
        assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        assertEquals(100, ModConfig.largeBudCost);
        assertTrue(Files.readString(config).contains("\"largeBudCost\": 100"));
    }

    @Test
    void breakGateRefusesBuddingAmethystWithOneWarning() {
        // The attack is refused with a warning. The mining call right after it is also refused,
        // and it adds no second message because it falls within the 150 ms gap.
        assertFalse(hit(field_27160, true) || hit(field_27160, false));
        assertSame(field_27160, client.field_1687.method_8320(pos).method_26204());
        assertEquals(List.of("Only amethyst clusters may be broken"), player.actionBar);
    }

    @Test
    void onlyBreakClustersDecidesForBudsAndNoWorldOrPlayerLetsAllThrough() {
        // With onlyBreakClusters on, every bud size is refused, while clusters and non-amethyst
        // blocks break.
        assertFalse(hit(field_27162, false) || hit(field_27163, false) || hit(field_27164, false));
        assertTrue(hit(field_27161, false) && hit(STONE, true));
        ModConfig.onlyBreakClusters = false;
        assertTrue(hit(field_27164, true) && !hit(field_27160, true));
        ModConfig.onlyBreakClusters = true;
        // With no player the gate lets even budding amethyst through, and with no world as well
        // the game's break still returns true.
        client.field_1724 = null;
        assertTrue(hit(field_27160, true));
        client.field_1687 = null;
        assertTrue(client.field_1761.attackBlock(pos, class_2350.UP));
    }

    @Test
    void toggleKeyFlipsProtectionOncePerPress() {
        // Two downs without a release count as one press, so protection goes off only once and
        // budding amethyst breaks.
        press(true);
        press(true);
        assertTrue(hit(field_27160, true));
        press(false);
        // Up, then down again, counts as a new press and turns protection back on.
        press(true);
        press(false);
        assertEquals(List.of("Amethyst protection disabled", "Amethyst protection enabled"), player.actionBar);
        assertFalse(hit(field_27160, true));
    }

    @Test
    void overlayShowsValueOfAllHeldAmethyst() throws Exception {
        // The first tick runs before anything is held. Then 10 small buds show 5,000, which makes
        // 500 for each small bud.
        client.tick();
        give(player.method_31548().field_7547, field_27164, 10);
        client.tick();
        give(player.method_31548().field_7544, field_27161, 3);
        client.tick();
        // The tick after the clusters came within 150 ms of the first message, so the new total
        // shows only after this wait. 5,000 plus 3 clusters at 3,838 each gives 16,514.
        Thread.sleep(150);
        client.tick();
        assertEquals(List.of("Total earnings: 5,000", "Total earnings: 16,514"), player.actionBar);
    }

    @Test
    void overlayCountsNothingHeldBeforeItsBaselineNorLosses() {
        // A cluster is already held in an armour slot before the first tick, and it never counts.
        give(player.method_31548().field_7548, field_27161, 1);
        client.tick();
        // Clusters picked up in creative, and while calculateTotalCost is off, add nothing to the
        // total.
        player.creative = true;
        give(player.method_31548().field_7547, field_27161, 2);
        client.tick();
        player.creative = false;
        ModConfig.calculateTotalCost = false;
        client.tick();
        give(player.method_31548().field_7547, field_27161, 2);
        client.tick();
        ModConfig.calculateTotalCost = true;
        client.tick();
        // A tick with no player, then a new player, starts again from that player's empty
        // inventory.
        client.field_1724 = null;
        client.tick();
        client.field_1724 = player = new class_746(UUID.randomUUID());
        // One large bud is worth the clamped 100. Removing it and picking it up again produces no
        // second message.
        give(player.method_31548().field_7547, field_27162, 1);
        client.tick();
        player.method_31548().field_7547.set(0, class_1799.EMPTY);
        client.tick();
        give(player.method_31548().field_7547, field_27162, 1);
        client.tick();
        assertEquals(List.of("Total earnings: 100"), player.actionBar);
    }

    @Test
    void configScreenFromModMenuSavesEditsWithinBounds() throws Exception {
        var screen = (MidnightConfig.Screen) ModMenu.openConfigScreen("amethystplus", null);
        assertTrue(screen.lines().containsAll(List.of("AmethystPlus Config", "-- Breaking rules --", "Cluster cost: 3838")));
        screen.edit("onlyBreakClusters", "false");
        // 5 is below the cluster entry's minimum, so save stores 1000. With onlyBreakClusters off,
        // a small bud breaks.
        screen.edit("clusterCost", "5");
        screen.save();
        assertTrue(hit(field_27164, true));
        assertEquals(1000, ModConfig.clusterCost);
        String saved = Files.readString(config);
        assertTrue(saved.contains("\"onlyBreakClusters\": false") && saved.contains("\"clusterCost\": 1000"));
        // Restores the shared statics so that other tests see the defaults again.
        ModConfig.onlyBreakClusters = true;
        ModConfig.clusterCost = 3838;
    }

    /** Puts the block in the world and hits or mines it; true when the game's own method ran. */
    private boolean hit(class_2248 block, boolean attack) {
        client.field_1687.setBlock(pos, block);
        return attack ? client.field_1761.attackBlock(pos, class_2350.UP)
                : client.field_1761.updateBlockBreakingProgress(pos, class_2350.UP);
    }

    private void press(boolean down) {
        class_304.setKeyPressed(GLFW.GLFW_KEY_B, down);
        client.tick();
    }

    private void give(List<class_1799> slots, class_2248 block, int count) {
        // Fills the first empty slot; indexOf finds it through the stack's record equality. If no
        // slot is empty, indexOf gives -1 and set throws.
        slots.set(slots.indexOf(class_1799.EMPTY), new class_1799(block.method_8389(), count));
    }
}
