package com.evtanor.vfx.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Advances the active explosion effects once per client tick, subscribed on the Forge bus on the
 * client only.
 */
@Mod.EventBusSubscriber(modid = "evtanor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientTickHandler {

    private ClientTickHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs at the END phase, so particles spawned here are first ticked on the next tick.
        if (event.phase == TickEvent.Phase.END) {
            ExplosionEffectManager.INSTANCE.clientTick();
        }
    }
}
