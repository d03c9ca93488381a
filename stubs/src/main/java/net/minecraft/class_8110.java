// Stand-in for Minecraft's DamageType (class_8110): only what jcraft_scr uses.
package net.minecraft;

public record class_8110(String msgId) {
}
