// Stand-in for Minecraft's JumpControl (class_1334): only what jcraft_scr uses.
package net.minecraft;

public class class_1334 {
}
