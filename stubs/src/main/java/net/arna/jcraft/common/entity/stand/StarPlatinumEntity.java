// Stand-in for JCraft's StarPlatinumEntity: the stand of jcraft:star_platinum, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class StarPlatinumEntity extends RegularStandEntity {
    public StarPlatinumEntity(class_1937 level) {
        super(JStandTypeRegistry.STAR_PLATINUM, level);
    }
}
