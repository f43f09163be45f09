/*
 * Settings for the break gate and the earnings overlay, kept as static fields that MidnightConfig
 * loads and edits.
 */
package dev.yfc.amethystplus.config;

import eu.midnightdust.lib.config.MidnightConfig;

public class ModConfig extends MidnightConfig {

    @Comment
    public static String _section_rule = "amethystplus.midnightconfig._section_rule";

    /**
     * When false, only budding amethyst stays protected and buds may be broken.
     */
    @Entry
    public static boolean onlyBreakClusters = true;

    @Comment
    public static String _section_cost = "amethystplus.midnightconfig._section_cost";

    @Entry
    public static boolean calculateTotalCost = true;

    @Entry(min = 1, max = 100000)
    public static int smallBudCost = 500;

    @Entry(min = 10, max = 100000)
    public static int mediumBudCost = 1500;

    @Entry(min = 100, max = 100000)
    public static int largeBudCost = 2500;

    /**
     * Costs are per item, so 2 clusters at 3838 give 7676.
     */
    @Entry(min = 1000, max = 100000)
    public static int clusterCost = 3838;
}
