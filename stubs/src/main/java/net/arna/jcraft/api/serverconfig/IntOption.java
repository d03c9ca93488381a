// Stand-in for JCraft's IntOption: an int option kept within its bounds.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class IntOption extends ConfigOption {
    private final int min, max;
    private int value;

    public IntOption(class_2960 key, class_2960 category, class_2960 subcategory, int value, int min, int max) {
        super(key, category, subcategory);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public int getValue() { return value; }
    public void setValue(int value) { this.value = Math.max(min, Math.min(max, value)); }

    @Override public void read(JsonElement element) { setValue(element.getAsInt()); }
    @Override public JsonElement write() { return new JsonPrimitive(value); }
    @Override public void read(class_2540 buf) { setValue(buf.method_10816()); }
    @Override public void write(class_2540 buf) { buf.method_10804(value); }
    @Override public void writeValue(class_2540 buf, Object value) { buf.method_10804((Integer) value); }
}
