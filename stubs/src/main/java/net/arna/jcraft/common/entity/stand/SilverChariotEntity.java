// Stand-in for JCraft's SilverChariotEntity: the stand of jcraft:silver_chariot, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class SilverChariotEntity extends RegularStandEntity {
    public SilverChariotEntity(class_1937 level) {
        super(JStandTypeRegistry.SILVER_CHARIOT, level);
    }
}
