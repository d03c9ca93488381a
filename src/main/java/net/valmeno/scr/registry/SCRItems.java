/*
 * Registers the mod's items in one deferred register under jcraft_scr. Block items and discs call
 * get() on SCRBlocks and SCRSounds suppliers inside their own suppliers, so those blocks and
 * sounds must already exist when this register builds its entries; MUSIC_DISCS gathers the four
 * disc suppliers into one immutable list.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;

import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.item.SCRRecordItem;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_7924;

@SuppressWarnings("unused")
public interface SCRItems {
    DeferredRegister<class_1792> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41197);

    /**
     * Both arrows use identical settings: method_7889(1), class_1814.field_8904 and
     * method_24359().
     */
    RegistrySupplier<class_1792> REQUIEM_ARROW = REGISTRY.register("requiem_arrow", () -> new RequiemArrowItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8904)
            .method_24359()));
    RegistrySupplier<class_1792> BOSS_ARROW = REGISTRY.register("boss_arrow", () -> new BossArrowItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8904)
            .method_24359()));
    RegistrySupplier<class_1792> PASSIONE_COMPUTER = REGISTRY.register("passione_computer", () -> new PassioneComputerItem(SCRBlocks.PASSIONE_COMPUTER.get(), new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903)));
    /**
     * Each disc passes a distinct leading integer, 1 to 4 in declaration order, while the trailing
     * integer can repeat: requiem and roma both pass 1372.
     */
    RegistrySupplier<class_1792> MUSIC_DISC_REQUIEM = REGISTRY.register("music_disc_requiem", () -> new SCRRecordItem(1, SCRSounds.MUSIC_DISC_REQUIEM.get(), new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903), 1372));
    RegistrySupplier<class_1792> MUSIC_DISC_CARILLON = REGISTRY.register("music_disc_carillon", () -> new SCRRecordItem(2, SCRSounds.MUSIC_DISC_CARILLON.get(), new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903), 1635));
    RegistrySupplier<class_1792> MUSIC_DISC_ROMA = REGISTRY.register("music_disc_roma", () -> new SCRRecordItem(3, SCRSounds.MUSIC_DISC_ROMA.get(), new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903), 1372));
    RegistrySupplier<class_1792> MUSIC_DISC_STANZA = REGISTRY.register("music_disc_stanza", () -> new SCRRecordItem(4, SCRSounds.MUSIC_DISC_STANZA.get(), new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903), 915));
    /**
     * Only discs listed here are in MUSIC_DISCS; a disc field added above is not picked up
     * automatically.
     */
    List<RegistrySupplier<class_1792>> MUSIC_DISCS = List.of(MUSIC_DISC_REQUIEM, MUSIC_DISC_CARILLON, MUSIC_DISC_ROMA, MUSIC_DISC_STANZA);

    /**
     * Unlike every other item here, the trophy sets no method_7889 value and is a plain class_1747
     * rather than a mod item class.
     */
    RegistrySupplier<class_1792> REQUIEM_TROPHY = REGISTRY.register("requiem_trophy",
            () -> new class_1747(
                    SCRBlocks.REQUIEM_TROPHY.get(),
                    new class_1792.class_1793().method_7894(class_1814.field_8904)
            )
    );
}
