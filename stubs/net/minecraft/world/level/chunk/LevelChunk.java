// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.chunk;

/** A loaded chunk; the blocks themselves stay in the level's storage. */
public class LevelChunk {
}
