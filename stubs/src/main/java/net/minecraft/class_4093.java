// Stand-in for Minecraft's ReentrantBlockableEventLoop (class_4093): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_4093<R extends Runnable> extends class_1255<R> {
    protected class_4093(String name) { super(name); }
}
