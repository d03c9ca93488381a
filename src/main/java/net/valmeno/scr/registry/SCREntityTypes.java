/*
 * Declares every custom entity type in one deferred register under jcraft_scr, each from a builder
 * given a factory, a spawn group, a method_17687 size and optional settings, ending in method_5905
 * with a string equal to its registry name. registerAttributes is kept apart from registration: it
 * hands the RegistrySupplier of each type that needs attributes, not a resolved type, to
 * Architectury's EntityAttributeRegistry together with the supplier of its attributes.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valmeno.scr.boss.CocoJumboEntity;
import net.valmeno.scr.boss.DiavoloEntity;
import net.valmeno.scr.boss.GiornoEntity;
import net.valmeno.scr.boss.PolnareffBodyEntity;
import net.valmeno.scr.boss.PolnareffEntity;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.entity.EvolvingChariotEntity;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.entity.ThrownRequiemArrow;
import net.valmeno.scr.entity.WanderingRequiemEntity;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1481;
import net.minecraft.class_7924;

public interface SCREntityTypes {
    DeferredRegister<class_1299<?>> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41266);


    /**
     * The only type using spawn group field_6294; its factory drops the type argument and passes
     * just the level to the constructor.
     */
    RegistrySupplier<class_1299<SilverChariotRequiemEntity>> SILVER_CHARIOT_REQUIEM = REGISTRY.register("silver_chariot_requiem",
            () -> class_1299.class_1300.<SilverChariotRequiemEntity>method_5903((type, level) -> new SilverChariotRequiemEntity(level), class_1311.field_6294)
                    .method_17687(0.6F, 1.8F)
                    .method_5905("silver_chariot_requiem"));
    /**
     * LIGHT_ORB, WANDERING_REQUIEM and EVOLVING_CHARIOT are the entries that call method_5904; the
     * orb also gets method_27299(8).
     */
    RegistrySupplier<class_1299<LightOrbEntity>> LIGHT_ORB = REGISTRY.register("light_orb",
            () -> class_1299.class_1300.method_5903(LightOrbEntity::new, class_1311.field_17715)
                    .method_17687(0.5F, 0.5F).method_5904()
                    .method_27299(8)
                    .method_5905("light_orb"));
    /**
     * The only type given method_27300, with 20, and it has the smallest method_27299 value here,
     * 4.
     */
    RegistrySupplier<class_1299<ThrownRequiemArrow>> THROWN_REQUIEM_ARROW = REGISTRY.register("thrown_requiem_arrow",
            () -> class_1299.class_1300.<ThrownRequiemArrow>method_5903(ThrownRequiemArrow::new, class_1311.field_17715)
                    .method_17687(.5F, .5F)
                    .method_27299(4)
                    .method_27300(20)
                    .method_5905("thrown_requiem_arrow"));
    RegistrySupplier<class_1299<WanderingRequiemEntity>> WANDERING_REQUIEM = REGISTRY.register("wandering_requiem",
            () -> class_1299.class_1300.method_5903(WanderingRequiemEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F).method_5904()
                    .method_5905("wandering_requiem"));
    RegistrySupplier<class_1299<EvolvingChariotEntity>> EVOLVING_CHARIOT = REGISTRY.register("evolving_chariot",
            () -> class_1299.class_1300.method_5903(EvolvingChariotEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F).method_5904()
                    .method_27299(10)
                    .method_5905("evolving_chariot"));
    /**
     * REQUIEM_BOSS and DIAVOLO share spawn group field_6302, while every other type except Silver
     * Chariot Requiem uses field_17715. The entries calling method_19947 are REQUIEM_BOSS,
     * POLNAREFF, COCO_JUMBO, DIAVOLO and GIORNO; POLNAREFF_BODY does not.
     */
    RegistrySupplier<class_1299<RequiemBossEntity>> REQUIEM_BOSS = REGISTRY.register("requiem_boss",
            () -> class_1299.class_1300.method_5903(RequiemBossEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.8F).method_19947()
                    .method_27299(10)
                    .method_5905("requiem_boss"));
    RegistrySupplier<class_1299<PolnareffEntity>> POLNAREFF = REGISTRY.register("polnareff",
            () -> class_1299.class_1300.method_5903(PolnareffEntity::new, class_1311.field_17715)
                    .method_17687(0.8F, 1.5F).method_19947()
                    .method_5905("polnareff"));
    /**
     * COCO_JUMBO passes 0.45F and 0.16F to method_17687, far below the 1.8F second value most
     * types use.
     */
    RegistrySupplier<class_1299<CocoJumboEntity>> COCO_JUMBO = REGISTRY.register("coco_jumbo",
            () -> class_1299.class_1300.method_5903(CocoJumboEntity::new, class_1311.field_17715)
                    .method_17687(0.45F, 0.16F).method_19947()
                    .method_27299(10)
                    .method_5905("coco_jumbo"));
    RegistrySupplier<class_1299<PolnareffBodyEntity>> POLNAREFF_BODY = REGISTRY.register("polnareff_body",
            () -> class_1299.class_1300.method_5903(PolnareffBodyEntity::new, class_1311.field_17715)
                    .method_17687(.6F, 1.8F)
                    .method_27299(10)
                    .method_5905("polnareff_body"));
    RegistrySupplier<class_1299<DiavoloEntity>> DIAVOLO = REGISTRY.register("diavolo",
            () -> class_1299.class_1300.method_5903(DiavoloEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.8F).method_19947()
                    .method_27299(10)
                    .method_5905("diavolo"));
    RegistrySupplier<class_1299<GiornoEntity>> GIORNO = REGISTRY.register("giorno",
            () -> class_1299.class_1300.method_5903(GiornoEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F).method_19947()
                    .method_27299(10)
                    .method_5905("giorno"));

    /**
     * Covers nine of the eleven types; LIGHT_ORB and THROWN_REQUIEM_ARROW have no entry, so a new
     * type that needs attributes needs its own line here.
     */
    static void registerAttributes() {
        EntityAttributeRegistry.register(REQUIEM_BOSS, RequiemBossEntity::createAttributes);
        EntityAttributeRegistry.register(POLNAREFF, PolnareffEntity::createAttributes);
        EntityAttributeRegistry.register(DIAVOLO, DiavoloEntity::createAttributes);
        EntityAttributeRegistry.register(POLNAREFF_BODY, PolnareffBodyEntity::createAttributes);
        EntityAttributeRegistry.register(GIORNO, GiornoEntity::createAttributes);
        // COCO_JUMBO and SILVER_CHARIOT_REQUIEM borrow static suppliers from class_1481 and
        // class_1308 instead of a createAttributes method on their own class.
        EntityAttributeRegistry.register(COCO_JUMBO, class_1481::method_26896);
        EntityAttributeRegistry.register(SILVER_CHARIOT_REQUIEM, class_1308::method_26828);
        EntityAttributeRegistry.register(WANDERING_REQUIEM, WanderingRequiemEntity::createAttributes);
        EntityAttributeRegistry.register(EVOLVING_CHARIOT, EvolvingChariotEntity::createAttributes);
    }
}
