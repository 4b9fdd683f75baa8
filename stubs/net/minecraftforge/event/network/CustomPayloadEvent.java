// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraftforge.event.network;

import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    /** What a message handler is told of its delivery; this host tells it nothing more. */
    public static class Context {
    }
}
