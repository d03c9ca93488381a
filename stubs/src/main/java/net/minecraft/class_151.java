// Stand-in for Minecraft's ResourceLocationException (class_151): an invalid resource location.
package net.minecraft;

public class class_151 extends RuntimeException {
    public class_151(String message) { super(message); }
}
