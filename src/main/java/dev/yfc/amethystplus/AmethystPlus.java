/*
 * Client entry point that loads the mod's settings, then registers the per-tick listeners for the
 * protection toggle key and the earnings counter in the inventory.
 */
package dev.yfc.amethystplus;

import dev.yfc.amethystplus.config.ModConfig;
import dev.yfc.amethystplus.utils.EarningsOverlay;
import dev.yfc.amethystplus.utils.KeyBindManager;

import eu.midnightdust.lib.config.MidnightConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmethystPlus implements ClientModInitializer {
    /**
     * Logger for the AmethystPlus mod.
     */
    public static final Logger logger = LoggerFactory.getLogger(AmethystPlus.class);

    /**
     * Initializes the AmethystPlus client-side components.
     */
    @Override
    public void onInitializeClient() {
        logger.info("Initializing AmethystPlus...");
        // Loads saved values into ModConfig's static fields under the id "amethystplus", the same
        // id the Mod Menu screen opens.
        MidnightConfig.init("amethystplus", ModConfig.class);
        KeyBindManager.init();
        EarningsOverlay.init();
    }
}
