// Stand-in for Minecraft's Font (class_327): every character is 6 pixels wide (formatting codes take none), lines are 9 high.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    private static int charWidth(String s, int i) { return s.charAt(i) == '\u00a7' || i > 0 && s.charAt(i - 1) == '\u00a7' ? 0 : 6; }

    public int method_1727(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += charWidth(text, i);
        return w;
    }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    public String method_27523(String text, int width) {
        int w = 0, i = 0;
        for (; i < text.length(); i++) {
            w += charWidth(text, i);
            if (w > width) break;
        }
        return text.substring(0, i);
    }

    /** The text broken into lines of at most width pixels, at spaces where possible (vanilla Font.split). */
    public List<String> split(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            String rest = para;
            while (method_1727(rest) > width) {
                String fit = method_27523(rest, width);
                int space = fit.lastIndexOf(' ');
                int cut = space > 0 ? space : Math.max(1, fit.length());
                lines.add(rest.substring(0, cut));
                rest = rest.substring(space > 0 ? cut + 1 : cut);
            }
            lines.add(rest);
        }
        return lines;
    }
}
