// Stand-in for Minecraft's BiomeManager (class_4543): holds the (obfuscated) biome zoom seed of a level.
package net.minecraft;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class class_4543 {
    private final long field_20641;

    public class_4543(long biomeZoomSeed) { field_20641 = biomeZoomSeed; }

    /** As vanilla: the first 8 bytes (little-endian) of SHA-256 of the world seed. */
    public static long method_27984(long seed) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(8).putLong(Long.reverseBytes(seed)).array());
            return ByteBuffer.wrap(h, 0, 8).order(java.nio.ByteOrder.LITTLE_ENDIAN).getLong();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
