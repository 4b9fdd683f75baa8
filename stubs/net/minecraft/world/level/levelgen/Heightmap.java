// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    /** The one kind used: the first block up from which nothing solid or fluid stands. */
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
