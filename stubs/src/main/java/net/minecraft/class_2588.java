// Stand-in for Minecraft's TranslatableContents (class_2588): a key translated through class_2477 and formatted with %s / %1$s.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }

    public String method_11022() { return key; }

    // As vanilla: a format it cannot apply (bad conversion or missing argument) leaves the translated text as it is.
    @Override public String text() {
        String pattern = class_2477.method_10517().method_48307(key, fallback != null ? fallback : key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0, end = 0;
        while (m.find()) {
            // Unlike vanilla, a % that the pattern does not match, as in "50% off", is copied
            // through and the other formats are still applied; vanilla shows the whole translated
            // text unformatted.
            out.append(pattern, end, m.start());
            end = m.end();
            String conversion = m.group(2);
            if (conversion.equals("%") && m.group(1) == null) { out.append('%'); continue; }
            if (!conversion.equals("s")) return pattern;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return pattern;
            Object arg = args[index];
            out.append(arg instanceof class_2561 c ? c.getString() : String.valueOf(arg));
        }
        return out.append(pattern.substring(end)).toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2588 t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
