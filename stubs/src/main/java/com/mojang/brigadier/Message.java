// Stand-in for Mojang brigadier's Message: only what jcraft_scr uses.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
