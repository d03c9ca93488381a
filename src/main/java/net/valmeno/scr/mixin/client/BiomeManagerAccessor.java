/*
 * Mixin accessor that reads the private long field biomeZoomSeed of any class_4543 through a
 * prefixed getter.
 */
package net.valmeno.scr.mixin.client;

import net.minecraft.class_4543;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Lee la semilla del zoom de bioma de un {@code BiomeManager} cualquiera. */
@Mixin(class_4543.class)
public interface BiomeManagerAccessor {
    @Accessor("biomeZoomSeed")
    long jcraft_scr$getSeed();
}
