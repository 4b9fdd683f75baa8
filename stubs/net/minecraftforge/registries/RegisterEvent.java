// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired once on each mod bus while registries are open. */
public class RegisterEvent extends Event {
}
