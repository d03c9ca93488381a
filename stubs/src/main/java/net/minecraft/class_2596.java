// Stand-in for Minecraft's Packet (class_2596): packets are plain objects delivered in-process (see standin.host.ClientBound).
package net.minecraft;

public interface class_2596<T> {
}
