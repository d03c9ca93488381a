// Stand-in for JCraft's StandInfo: a stand's display texts (name, free-space text, skin names).
package net.arna.jcraft.api.stand;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public final class StandInfo {
    private final class_2561 name, freeSpace;
    private final List<class_2561> skinNames;

    private StandInfo(class_2561 name, class_2561 freeSpace, List<class_2561> skinNames) {
        this.name = name;
        this.freeSpace = freeSpace;
        this.skinNames = List.copyOf(skinNames);
    }

    public static StandInfoBuilder builder() { return new StandInfoBuilder(); }

    public class_2561 getName() { return name; }
    public class_2561 getFreeSpace() { return freeSpace; }
    public List<class_2561> getSkinNames() { return skinNames; }
    public int getSkinCount() { return skinNames.size() + 1; }

    public static final class StandInfoBuilder {
        private class_2561 name = class_2561.method_43473(), freeSpace = class_2561.method_43473();
        private final List<class_2561> skinNames = new ArrayList<>();

        public StandInfoBuilder name(class_2561 name) { this.name = name; return this; }
        public StandInfoBuilder freeSpace(class_2561 freeSpace) { this.freeSpace = freeSpace; return this; }
        public StandInfoBuilder skinName(class_2561 skinName) { skinNames.add(skinName); return this; }
        public StandInfo build() { return new StandInfo(name, freeSpace, skinNames); }
    }
}
