// Stand-in for the game's PackCompatibility: whether a pack's format suits this game version.
package net.minecraft.server.packs.repository;

public enum PackCompatibility {
    COMPATIBLE
}
