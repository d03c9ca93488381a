// Stand-in for Minecraft's EntityDataAccessor (class_2940): only what jcraft_scr uses.
package net.minecraft;

/**
 * Keys compare by identity here; vanilla's accessor compares by id.
 */
public class class_2940<T> {
    private final int id;
    private final class_2941<T> serializer;

    public class_2940(int id, class_2941<T> serializer) { this.id = id; this.serializer = serializer; }
    public int method_12713() { return id; }
    public class_2941<T> method_12712() { return serializer; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
