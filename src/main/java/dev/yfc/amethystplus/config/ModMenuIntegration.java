package dev.yfc.amethystplus.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import eu.midnightdust.lib.config.MidnightConfig;

/**
 * The "amethystplus" id passed to getScreen is the same one given to MidnightConfig.init; both
 * must stay in step.
 */
public class ModMenuIntegration implements ModMenuApi {

    /**
     * Provides a configuration screen factory for the AmethystPlus mod, allowing
     * players to configure settings in-game through Mod Menu
     *
     * @return A ConfigScreenFactory that creates the configuration screen for MidnightConfig
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Using the parent screen as a lambda expression
        return parent -> MidnightConfig.getScreen(parent, "amethystplus");
    }
}
