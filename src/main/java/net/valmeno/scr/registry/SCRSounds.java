/*
 * Registers sound events whose registry path always equals the id they are created from, so
 * registry name and sound id cannot drift apart. music() prefixes a name with "music." and hands
 * it to sound(), which registers that name and creates the event lazily from SCRMod.id(name).
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valmeno.scr.SCRMod;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public interface SCRSounds {
    DeferredRegister<class_3414> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41225);

    /**
     * With the prefix, music("fight") registers "music.fight" and builds its event from
     * SCRMod.id("music.fight").
     */
    RegistrySupplier<class_3414> MUSIC_FIGHT = music("fight");
    RegistrySupplier<class_3414> MUSIC_DIAVOLO = music("diavolo");
    RegistrySupplier<class_3414> MUSIC_TURTLE = music("turtle");
    RegistrySupplier<class_3414> MUSIC_ROME = music("rome");

    /**
     * These disc sounds are read through get() by the disc suppliers in SCRItems.
     */
    RegistrySupplier<class_3414> MUSIC_DISC_REQUIEM = sound("music_disc.requiem");
    RegistrySupplier<class_3414> MUSIC_DISC_CARILLON = sound("music_disc.carillon");
    RegistrySupplier<class_3414> MUSIC_DISC_ROMA = sound("music_disc.roma");
    RegistrySupplier<class_3414> MUSIC_DISC_STANZA = sound("music_disc.stanza");

    RegistrySupplier<class_3414> STAND_SUMMON = sound("stand.summon");
    RegistrySupplier<class_3414> STAND_BARRAGE = sound("stand.barrage");
    RegistrySupplier<class_3414> STAND_IMPACT = sound("stand.impact");
    RegistrySupplier<class_3414> STAND_REBELLION = sound("stand.rebellion");

    private static RegistrySupplier<class_3414> music(String name) {
        return sound("music." + name);
    }

    private static RegistrySupplier<class_3414> sound(String name) {
        return REGISTRY.register(name, () -> class_3414.method_47908(SCRMod.id(name)));
    }

}
