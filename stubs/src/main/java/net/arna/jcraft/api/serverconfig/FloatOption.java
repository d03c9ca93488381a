// Stand-in for JCraft's FloatOption: a float option kept within its bounds.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class FloatOption extends ConfigOption {
    private final float min, max;
    private float value;

    public FloatOption(class_2960 key, class_2960 category, class_2960 subcategory, float value, float min, float max) {
        super(key, category, subcategory);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public float getValue() { return value; }
    public void setValue(float value) { this.value = Math.max(min, Math.min(max, value)); }

    @Override public void read(JsonElement element) { setValue(element.getAsFloat()); }
    @Override public JsonElement write() { return new JsonPrimitive(value); }
    @Override public void read(class_2540 buf) { setValue(buf.readFloat()); }
    @Override public void write(class_2540 buf) { buf.writeFloat(value); }
    @Override public void writeValue(class_2540 buf, Object value) { buf.writeFloat((Float) value); }
}
