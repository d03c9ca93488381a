// Stand-in for JCraft's JEntityTypeRegistry: the entity types of JCraft's stands and of the item toss projectile.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import java.util.ArrayList;
import java.util.List;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.arna.jcraft.common.entity.stand.*;
import net.minecraft.*;

public final class JEntityTypeRegistry {
    public static final DeferredRegister<class_1299<?>> REGISTRY = DeferredRegister.create(JCraft.MOD_ID, class_7924.field_41266);
    public static final List<RegistrySupplier<? extends class_1299<? extends class_1309>>> STANDS = new ArrayList<>();
    public static final RegistrySupplier<class_1299<StarPlatinumEntity>> STAR_PLATINUM = stand("star_platinum", StarPlatinumEntity::new);
    public static final RegistrySupplier<class_1299<MagiciansRedEntity>> MAGICIANS_RED = stand("magicians_red", MagiciansRedEntity::new);
    public static final RegistrySupplier<class_1299<SilverChariotEntity>> SILVER_CHARIOT = stand("silver_chariot", SilverChariotEntity::new);
    public static final RegistrySupplier<class_1299<TheWorldEntity>> THE_WORLD = stand("the_world", TheWorldEntity::new);
    public static final RegistrySupplier<class_1299<KingCrimsonEntity>> KING_CRIMSON = stand("king_crimson", KingCrimsonEntity::new);
    public static final RegistrySupplier<class_1299<GoldExperienceEntity>> GOLD_EXPERIENCE = stand("gold_experience", GoldExperienceEntity::new);
    public static final RegistrySupplier<class_1299<GoldExperienceRequiemEntity>> GOLD_EXPERIENCE_REQUIEM =
            stand("gold_experience_requiem", GoldExperienceRequiemEntity::new);
    public static final RegistrySupplier<class_1299<ItemTossProjectile>> ITEM_TOSS = REGISTRY.register("item_toss",
            () -> class_1299.class_1300.<ItemTossProjectile>method_5903(ItemTossProjectile::new, class_1311.field_17715)
                    .method_17687(0.25F, 0.25F).method_27299(4).method_27300(10).method_5905("item_toss"));

    private static <T extends class_1309> RegistrySupplier<class_1299<T>> stand(String name, java.util.function.Function<class_1937, T> factory) {
        RegistrySupplier<class_1299<T>> type = REGISTRY.register(name, () -> class_1299.class_1300.<T>method_5903((t, level) -> factory.apply(level),
                class_1311.field_6294).method_17687(0.6F, 1.8F).method_5905(name));
        STANDS.add(type);
        return type;
    }
}
