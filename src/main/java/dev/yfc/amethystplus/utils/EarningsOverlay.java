package dev.yfc.amethystplus.utils;

import dev.yfc.amethystplus.config.ModConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1074;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5321;

/**
 * Tracks the number of amethyst blocks (buds and clusters) a player has obtained
 * and shows a summary of the total estimated earnings in the action bar
 */
public final class EarningsOverlay {

    private EarningsOverlay() {}

    // State
    private static final Map<class_1792, Integer> lastCounts = new HashMap<>();
    private static long lastMsgAt = 0L;

    // Items
    private static final class_1792 SMALL_BUD_ITEM = class_2246.field_27164.method_8389();
    private static final class_1792 MEDIUM_BUD_ITEM = class_2246.field_27163.method_8389();
    private static final class_1792 LARGE_BUD_ITEM = class_2246.field_27162.method_8389();
    private static final class_1792 CLUSTER_ITEM = class_2246.field_27161.method_8389();

    /**
     * False until a snapshot has been stored as the baseline; no delta is taken while false, so
     * items already held never count as newly gained.
     */
    private static boolean warm = false;
    private static UUID lastPlayerId = null;
    private static class_5321<class_1937> lastWorld = null;

    /**
     * Initializes the listener to display earnings in the action bar on each client tick
     */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every skip clears warm, so the first tick after any of these guards stops failing
            // only records a baseline instead of reporting items picked up meanwhile.
            if (!ModConfig.calculateTotalCost) { softReset(); return; }
            if (client.field_1724 == null || client.field_1687 == null) { softReset(); return; }
            if (client.field_1724.method_7337() || client.field_1724.method_7325()) { softReset(); return; }

            // Reset counters on player/world change
            if (!Objects.equals(lastPlayerId, client.field_1724.method_5667()) || lastWorld != client.field_1687.method_27983()) {
                // A new player UUID or world key drops the old counts, so a different inventory is
                // not mistaken for a gain.
                hardReset(client);
            }

            // Building current counts of buds and clusters
            Map<class_1792, Integer> now = snapshot(client);

            // First tick -> initializing
            if (!warm) {
                lastCounts.clear();
                lastCounts.putAll(now);
                warm = true;
                return;
            }

            // Calculating delta
            int dSmall = delta(now, SMALL_BUD_ITEM);
            int dMedium = delta(now, MEDIUM_BUD_ITEM);
            int dLarge = delta(now, LARGE_BUD_ITEM);
            int dClust = delta(now, CLUSTER_ITEM);

            // Notifying only when the count of any tracked item has grown, not every single tick
            if (dSmall > 0 || dMedium > 0 || dLarge > 0 || dClust > 0) {
                // This is the value of everything held now, not just of the items gained. With
                // defaults, 10 small buds and 3 clusters give 10*500 + 3*3838 = 16,514.
                long currentTotal =
                        now.getOrDefault(SMALL_BUD_ITEM, 0) * (long) ModConfig.smallBudCost +
                        now.getOrDefault(MEDIUM_BUD_ITEM, 0) * (long) ModConfig.mediumBudCost +
                        now.getOrDefault(LARGE_BUD_ITEM, 0)  * (long) ModConfig.largeBudCost  +
                        now.getOrDefault(CLUSTER_ITEM, 0)    * (long) ModConfig.clusterCost;

                // %,d groups digits with the default locale's separator, e.g. 16,514.
                String totalStr = String.format("%,d", currentTotal);
                String msg = class_1074.method_4662("text.amethystplus.total_earnings", totalStr);

                if (!actionBar(client, msg)) return;
            }

            // Saving current state for the next tick
            lastCounts.clear();
            // The baseline is replaced even when nothing grew, so after dropping or using items,
            // picking them up again counts as growth.
            lastCounts.putAll(now);
        });
    }

    /**
     * Resets all counters and saves the current player UUID and 'world'
     * This is important to prevent incorrect calculations when changing worlds/dimensions
     */
    private static void hardReset(class_310 client) {
        lastCounts.clear();
        warm = false;
        assert client.field_1724 != null;
        lastPlayerId = client.field_1724.method_5667();
        assert client.field_1687 != null;
        lastWorld = client.field_1687.method_27983();
    }

    /**
     * Soft reset - just resetting the flag so that the next method call reinitialises the counters without any fancy stuff
     */
    private static void softReset() {
        // lastPlayerId and lastWorld are kept, so coming back to the same player and world skips
        // hardReset, while warm=false still forces a fresh baseline.
        warm = false;
    }

    /**
     * Creating a snapshot of the current amount of target blocks in the player's inventory
     */
    private static Map<class_1792, Integer> snapshot(class_310 client) {
        // Sized for the four tracked items; untracked items never get a key.
        final Map<class_1792, Integer> map = new HashMap<>(4);
        assert client.field_1724 != null;
        class_1661 inv = client.field_1724.method_31548();

        // Main inventory (hotbar is the first 9 slots)
        for (int i = 0; i < inv.field_7547.size(); i++) {
            // All three lists add into one count per item, so moving a stack between them leaves
            // the counts unchanged.
            class_1799 s = inv.field_7547.get(i);
            if (!s.method_7960()) addIfTarget(map, s.method_7909(), s.method_7947(), SMALL_BUD_ITEM, MEDIUM_BUD_ITEM, LARGE_BUD_ITEM, CLUSTER_ITEM);
        }
        // Armour
        for (int i = 0; i < inv.field_7548.size(); i++) {
            class_1799 s = inv.field_7548.get(i);
            if (!s.method_7960()) addIfTarget(map, s.method_7909(), s.method_7947(), SMALL_BUD_ITEM, MEDIUM_BUD_ITEM, LARGE_BUD_ITEM, CLUSTER_ITEM);
        }
        // Offhand (just in case)
        for (int i = 0; i < inv.field_7544.size(); i++) {
            class_1799 s = inv.field_7544.get(i);
            if (!s.method_7960()) addIfTarget(map, s.method_7909(), s.method_7947(), SMALL_BUD_ITEM, MEDIUM_BUD_ITEM, LARGE_BUD_ITEM, CLUSTER_ITEM);
        }

        return map;
    }

    /**
     * Matches by identity against targets; a matching stack adds cnt to that item's entry,
     * anything else is ignored.
     */
    private static void addIfTarget(Map<class_1792, Integer> map, class_1792 it, int cnt, class_1792... targets) {
        // Checking if the item matches any of the targets
        for (class_1792 t : targets) {
            if (it == t) {
                map.merge(it, cnt, Integer::sum);
                return;
            }
        }
    }

    /**
     * Returns the delta between the previous and current number of a specific item.
     */
    private static int delta(Map<class_1792, Integer> now, class_1792 item) {
        final int before = lastCounts.getOrDefault(item, 0);
        final int curr = now.getOrDefault(item, 0);
        // Clamped at 0 so losing items never yields a negative gain: 5 before and 3 now gives 0,
        // not -2.
        return Math.max(curr - before, 0);
    }

    /**
     * Shows the notification in the action bar, not more than 1 message per 150 ms; false when held back
     */
    private static boolean actionBar(class_310 client, String msg) {
        long now = System.currentTimeMillis();
        if (now - lastMsgAt < 150) return false;
        lastMsgAt = now;
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(msg), true);
        }
        return true;
    }
}
