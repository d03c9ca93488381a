// Stand-in for Architectury's Mod: a loaded mod's id and version.
package dev.architectury.platform;

public interface Mod {
    String getVersion();
}
