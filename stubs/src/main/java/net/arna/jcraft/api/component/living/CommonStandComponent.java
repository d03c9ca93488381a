// Stand-in for JCraft's CommonStandComponent: an entity's stand type, skin and summoned stand.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import org.jetbrains.annotations.Nullable;

public interface CommonStandComponent {
    @Nullable StandType getType();
    int getSkin();
    // May be refused (the type then stays as it was).
    void setTypeAndSkin(@Nullable StandType type, int skin, boolean loading);
    @Nullable StandEntity<?, ?> getStand();
    void setStand(@Nullable StandEntity<?, ?> stand);
}
