// Stand-in for JCraft's CommonCooldownsComponent: an entity's move cooldowns.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.common.util.CooldownType;

public interface CommonCooldownsComponent {
    int getCooldown(CooldownType type);
    void setCooldown(CooldownType type, int ticks);
}
