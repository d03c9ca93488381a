// Stand-in for Minecraft's Component (class_2561): contents, a style and sibling components.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    class_7417 method_10851();
    List<class_2561> method_10855();

    @Override default String getString() {
        StringBuilder out = new StringBuilder(method_10851().text());
        for (class_2561 sibling : method_10855()) out.append(sibling.getString());
        return out.toString();
    }

    static class_5250 method_43470(String text) { return class_5250.method_43477(new class_7417.Literal(text)); }
    static class_5250 method_43473() { return method_43470(""); }
    static class_5250 method_43471(String key) { return class_5250.method_43477(new class_2588(key, null, new Object[0])); }
    static class_5250 method_43469(String key, Object... args) { return class_5250.method_43477(new class_2588(key, null, args)); }
    static class_5250 method_48321(String key, String fallback) { return class_5250.method_43477(new class_2588(key, fallback, new Object[0])); }
}
