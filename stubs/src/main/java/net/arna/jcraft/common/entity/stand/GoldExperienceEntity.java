// Stand-in for JCraft's GoldExperienceEntity: the stand of jcraft:gold_experience, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class GoldExperienceEntity extends RegularStandEntity {
    public GoldExperienceEntity(class_1937 level) {
        super(JStandTypeRegistry.GOLD_EXPERIENCE, level);
    }
}
