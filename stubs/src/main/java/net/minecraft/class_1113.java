// Stand-in for Minecraft's SoundInstance (class_1113): what is played (sound id, source, volume, pitch, looping).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
