// Stand-in for JCraft's MagiciansRedEntity: the stand of jcraft:magicians_red, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class MagiciansRedEntity extends RegularStandEntity {
    public MagiciansRedEntity(class_1937 level) {
        super(JStandTypeRegistry.MAGICIANS_RED, level);
    }
}
