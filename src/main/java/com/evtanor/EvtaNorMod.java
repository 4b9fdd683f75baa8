/*
 * Wires the mod together while it loads. It registers the common and client config specs and the
 * particle registry on the mod event bus, and builds one ExplosionProcessor that is handed to a
 * new ExplosionListener. Both objects are then subscribed to the game-wide Forge bus, and network
 * registration waits for common setup.
 */
package com.evtanor;

import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.config.EvtaNorConfig;
import com.evtanor.explosion.ExplosionListener;
import com.evtanor.explosion.ExplosionProcessor;
import com.evtanor.network.EvtaNorNetwork;
import com.evtanor.vfx.particle.EvtaNorParticles;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(EvtaNorMod.MOD_ID)
public class EvtaNorMod {

    public static final String MOD_ID = "evtanor";
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ExplosionProcessor explosionProcessor;

    public EvtaNorMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        context.registerConfig(ModConfig.Type.COMMON, EvtaNorConfig.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, EvtaNorClientConfig.SPEC);

        // Deferred registers must be attached to the mod bus during construction, before
        // registries are frozen, or their particle types never get registered.
        EvtaNorParticles.PARTICLES.register(modEventBus);

        this.explosionProcessor = new ExplosionProcessor();
        ExplosionListener explosionListener = new ExplosionListener(explosionProcessor);

        modEventBus.addListener(this::commonSetup);

        // Both objects are registered as instances, so their non-static @SubscribeEvent methods
        // receive game events, and the listener works on the same processor object created above.
        MinecraftForge.EVENT_BUS.register(explosionListener);
        MinecraftForge.EVENT_BUS.register(explosionProcessor);

        LOGGER.info("EvtaNor initialized - scars + custom cinematic explosion particles");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Common setup handlers can run in parallel across mods; enqueueWork defers network
        // registration to the main thread once that phase is over.
        event.enqueueWork(() -> {
            EvtaNorNetwork.register();
            LOGGER.info("EvtaNor network + common setup complete");
        });
    }
}
