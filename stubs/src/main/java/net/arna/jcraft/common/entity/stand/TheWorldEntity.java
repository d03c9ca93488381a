// Stand-in for JCraft's TheWorldEntity: the stand of jcraft:the_world, with the regular move set.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1937;

public class TheWorldEntity extends RegularStandEntity {
    public TheWorldEntity(class_1937 level) {
        super(JStandTypeRegistry.THE_WORLD, level);
    }
}
