// Stand-in for Minecraft's GameType (class_1934): only what jcraft_scr uses.
package net.minecraft;

public enum class_1934 {
    /**
     * Three modes only, while vanilla also has adventure.
     */
    field_9215, field_9220, field_9219;

    public void method_8382(class_1656 a) {
        boolean creative = this == field_9220, spectator = this == field_9219;
        a.field_7478 = creative || spectator;
        a.field_7477 = creative;
        a.field_7480 = creative || spectator;
        a.field_7479 = spectator || creative && a.field_7479;
        a.field_7476 = this == field_9215 || creative;
    }
}
