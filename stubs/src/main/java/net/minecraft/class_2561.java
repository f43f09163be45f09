// Stand-in for Minecraft's Text: literal or translated through class_1074.
package net.minecraft;

public record class_2561(String getString) {
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(class_1074.method_4662(key));
    }
}
