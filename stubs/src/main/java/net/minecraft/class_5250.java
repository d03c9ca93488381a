// Stand-in for Minecraft's MutableComponent (class_5250): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 contents;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 contents, List<class_2561> siblings, class_2583 style) { this.contents = contents; this.siblings.addAll(siblings); this.style = style; }

    public static class_5250 method_43477(class_7417 contents) { return new class_5250(contents, List.of(), class_2583.field_24360); }
    @Override public class_7417 method_10851() { return contents; }
    @Override public List<class_2561> method_10855() { return siblings; }

    public class_5250 method_10862(class_2583 s) { style = s; return this; }
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { return method_10862(f.apply(style)); }
    public class_5250 method_27692(class_124 f) { return method_10862(style.method_27706(f)); }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }

    @Override public boolean equals(Object o) { return o instanceof class_5250 c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings); }
    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }
    /**
     * Only a rough form of Minecraft's text, which puts style and siblings in one bracket as
     * "style=..., siblings=..."; here each gets its own, unlabelled.
     */
    @Override public String toString() { return contents + (style.equals(class_2583.field_24360) ? "" : "[" + style + "]") + (siblings.isEmpty() ? "" : siblings.toString()); }
}
