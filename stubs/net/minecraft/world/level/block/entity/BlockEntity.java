// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.block.entity;

/** The extra data a block such as a barrel keeps; this host stores none. */
public class BlockEntity {
}
