// Stand-in for Minecraft's AbstractContainerMenu (class_1703): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();

    protected class_1703(int containerId) { }
    protected class_1735 method_7621(class_1735 slot) { field_7761.add(slot); return slot; }
    // Sync to the client: the host mirrors the player's inventory into the client copy every tick, so nothing is sent here.
    public void method_34252() { }
}
