// Stand-in for Minecraft's KeyBinding: the game's key bindings, pressed and released by key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String id, category;
    public final int code;
    private boolean pressed;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.id = id;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** What the game does on a key event: every binding on that key is held or released. */
    public static void setKeyPressed(int code, boolean pressed) {
        for (class_304 key : ALL) if (key.code == code) key.pressed = pressed;
    }
}
