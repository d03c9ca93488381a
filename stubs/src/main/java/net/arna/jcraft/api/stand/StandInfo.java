// Stand-in for JCraft's StandInfo: a stand's display texts (name, free-space text, skin names; only the name is kept).
package net.arna.jcraft.api.stand;

import net.minecraft.class_2561;

public final class StandInfo {
    private final class_2561 name;

    private StandInfo(class_2561 name) { this.name = name; }

    public static StandInfoBuilder builder() { return new StandInfoBuilder(); }

    public class_2561 getName() { return name; }

    public static final class StandInfoBuilder {
        private class_2561 name = class_2561.method_43473();

        public StandInfoBuilder name(class_2561 name) { this.name = name; return this; }
        public StandInfoBuilder freeSpace(class_2561 freeSpace) { return this; }
        public StandInfoBuilder skinName(class_2561 skinName) { return this; }
        public StandInfo build() { return new StandInfo(name); }
    }
}
