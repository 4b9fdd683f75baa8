// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package com.mojang.serialization;

/** The data-codec type that particle types name; nothing in this host encodes with it. */
public abstract class MapCodec<A> {
}
