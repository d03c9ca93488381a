// Stand-in for Minecraft's FriendlyByteBuf (class_2540): only what jcraft_scr uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import io.netty.handler.codec.DecoderException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

// A view of the wrapped buffer with its own indexes, as FriendlyByteBuf is a delegating ByteBuf.
public class class_2540 extends DuplicatedByteBuf {
    /**
     * This view reads and writes with its own indexes, so the source's reader and writer indexes
     * stay put; vanilla delegates every call, so it moves the source's.
     */
    public class_2540(ByteBuf source) { super(source); }

    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) { writeByte(value & 127 | 128); value >>>= 7; }
        writeByte(value);
        return this;
    }
    public int method_10816() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new DecoderException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }
    public class_2540 method_10788(String text, int maxLength) {
        if (text.length() > maxLength) throw new io.netty.handler.codec.EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
        return this;
    }
    public class_2540 method_10814(String text) { return method_10788(text, 32767); }
    public String method_10800(int maxLength) {
        int bytes = method_10816();
        if (bytes > maxLength * 3 || bytes < 0) throw new DecoderException("The received encoded string buffer length is invalid: " + bytes);
        if (bytes > readableBytes()) throw new DecoderException("Not enough bytes for the string: " + bytes);
        String text = toString(readerIndex(), bytes, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + bytes);
        if (text.length() > maxLength) throw new DecoderException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }
    public String method_19772() { return method_10800(32767); }
    public class_2540 method_10797(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }
    public UUID method_10790() { return new UUID(readLong(), readLong()); }
}
