// Stand-in for Mod Menu: creates the mods' "modmenu" entrypoints and opens a mod's config screen from them.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_437;

public final class ModMenu {
    public static class_437 openConfigScreen(String modid, class_437 parent) throws ReflectiveOperationException {
        return FabricLoader.getEntrypoints("modmenu", ModMenuApi.class).get(modid)
                .getModConfigScreenFactory().create(parent);
    }
}
