// Stand-in for Minecraft's client player: prints each message it is sent and keeps those on its action bar.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_746 {
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();
    public boolean creative, spectator;
    public final List<String> actionBar = new ArrayList<>();

    public class_746(UUID uuid) {
        this.uuid = uuid;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        if (overlay) actionBar.add(text.getString());
        System.out.println((overlay ? "[action bar] " : "[chat] ") + text.getString());
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
