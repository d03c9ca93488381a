// Stand-in for JCraft's GoldExperienceRequiemEntity: the stand of jcraft:gold_experience_requiem, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class GoldExperienceRequiemEntity extends RegularStandEntity {
    public GoldExperienceRequiemEntity(class_1937 level) {
        super(JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM, level);
    }
}
