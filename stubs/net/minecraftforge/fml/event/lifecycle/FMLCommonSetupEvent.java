// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /** This host sets mods up on its main thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
