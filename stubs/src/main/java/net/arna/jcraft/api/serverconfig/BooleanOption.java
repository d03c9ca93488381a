// Stand-in for JCraft's BooleanOption: only what jcraft_scr uses.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class BooleanOption extends ConfigOption {
    private boolean value;

    public BooleanOption(class_2960 key, class_2960 category, class_2960 subcategory, boolean value) {
        super(key, category, subcategory);
        this.value = value;
    }

    public boolean getValue() { return value; }
    public void setValue(boolean value) { this.value = value; }

    @Override public void read(JsonElement element) { setValue(element.getAsBoolean()); }
    @Override public JsonElement write() { return new JsonPrimitive(value); }
    @Override public void read(class_2540 buf) { setValue(buf.readBoolean()); }
    @Override public void write(class_2540 buf) { buf.writeBoolean(value); }
    @Override public void writeValue(class_2540 buf, Object value) { buf.writeBoolean((Boolean) value); }
}
