/*
 * Binds a client-side factory to each blast particle type when the particle-provider registration
 * event fires on the mod bus. Sprite-based types get a factory that receives the sprite set loaded
 * for that type, while debris gets a plain provider instance.
 */
package com.evtanor.vfx.particle.client;

import com.evtanor.vfx.particle.EvtaNorParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client particle provider registration, subscribed on the mod event bus.
 */
@Mod.EventBusSubscriber(modid = "evtanor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ParticleClientSetup {

    private ParticleClientSetup() {}

    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(EvtaNorParticles.FLASH.get(), BlastFlashParticle.Provider::new);
        event.registerSpriteSet(EvtaNorParticles.FIREBALL.get(), BlastFireballParticle.Provider::new);
        event.registerSpriteSet(EvtaNorParticles.SHOCK_DUST.get(), BlastShockDustParticle.Provider::new);
        event.registerSpriteSet(EvtaNorParticles.SMOKE_DENSE.get(), BlastSmokeParticle.DenseProvider::new);
        event.registerSpriteSet(EvtaNorParticles.SMOKE_LIGHT.get(), BlastSmokeParticle.LightProvider::new);
        event.registerSpriteSet(EvtaNorParticles.EMBER.get(), BlastEmberParticle.Provider::new);
        // Debris needs no sprite set of its own because each fragment takes its texture from the
        // block state carried in its options.
        event.registerSpecial(EvtaNorParticles.DEBRIS.get(), new BlastDebrisParticle.Provider());
    }
}
