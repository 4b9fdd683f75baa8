/*
 * Drives each blast particle type through a test client's particle engine. One test checks that
 * every type has a provider and makes the expected particle class. It then ticks through the
 * particle's lifetime, expecting the particle to live, move, change size or alpha and keep a
 * sprite until one more tick removes it. The other test checks that debris copies a block's
 * texture and map colour, and that air and moving pistons make nothing.
 */
package com.evtanor.vfx.particle.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtanor.TestHost;
import com.evtanor.vfx.particle.EvtaNorParticles;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BlastParticlesTest {

    @Test
    void eachTypeHasItsProviderAndItsParticleMovesChangesAndExpires() {
        TestHost host = new TestHost();
        ParticleEngine engine = host.client.particleEngine;
        Map<ParticleOptions, Class<?>> kinds = new LinkedHashMap<>();
        kinds.put(EvtaNorParticles.FLASH.get(), BlastFlashParticle.class);
        kinds.put(EvtaNorParticles.FIREBALL.get(), BlastFireballParticle.class);
        kinds.put(EvtaNorParticles.SHOCK_DUST.get(), BlastShockDustParticle.class);
        kinds.put(EvtaNorParticles.SMOKE_DENSE.get(), BlastSmokeParticle.class);
        kinds.put(EvtaNorParticles.SMOKE_LIGHT.get(), BlastSmokeParticle.class);
        kinds.put(EvtaNorParticles.EMBER.get(), BlastEmberParticle.class);
        // Debris goes in as a block option carrying stone, while the other entries use the
        // registered object itself as their options.
        kinds.put(new BlockParticleOption(EvtaNorParticles.DEBRIS.get(), Blocks.STONE.defaultBlockState()), BlastDebrisParticle.class);
        for (Map.Entry<ParticleOptions, Class<?>> kind : kinds.entrySet()) {
            String name = kind.getKey().getType().toString();
            assertTrue(engine.hasProvider(kind.getKey().getType()), name);
            // The cast expects a sprite-sheet particle from each provider; a provider that returns
            // null fails the class check that follows.
            TextureSheetParticle p = (TextureSheetParticle) engine.createParticle(kind.getKey(), host.client.level, 0, 100, 0, 0.1, 0.1, 0.1);
            assertInstanceOf(kind.getValue(), p, name);
            double x = p.x;
            double y = p.y;
            float size = p.quadSize;
            float alpha = p.alpha;
            boolean changed = false;
            // Exactly lifetime ticks run, counted from the value read at the start, and the
            // particle must survive all of them; under the base tick rule a lifetime of 3 moves at
            // ages 0, 1 and 2 and is removed on the fourth tick.
            for (int i = p.lifetime; i > 0; i--) {
                host.client.tick();
                // Stays true once any tick leaves size or alpha away from its spawn value, even if
                // the value later returns.
                changed |= p.quadSize != size || p.alpha != alpha;
            }
            assertTrue(p.isAlive() && engine.getParticles().contains(p), name);
            assertTrue(p.x != x && p.y != y, name);
            assertTrue(changed, name);
            assertNotNull(p.sprite, name);
            host.client.tick();
            assertFalse(p.isAlive() || engine.getParticles().contains(p), name);
        }
    }

    @Test
    void debrisTakesTheBlockSpriteAndMapColourButAirAndMovingPistonsGiveNone() {
        TestHost host = new TestHost();
        ParticleEngine engine = host.client.particleEngine;
        TextureSheetParticle dirt = (TextureSheetParticle) engine.createParticle(
                new BlockParticleOption(EvtaNorParticles.DEBRIS.get(), Blocks.DIRT.defaultBlockState()),
                host.client.level, 0, 64, 0, 0, 0, 0);
        // The expected sprite is the block's texture, block/ followed by the block's id path.
        assertEquals("minecraft:block/dirt", dirt.sprite.getName().toString());
        // Dirt's map colour is 0x976D4D.
        assertEquals(0x97 / 255F, dirt.rCol);
        assertEquals(0x6D / 255F, dirt.gCol);
        assertEquals(0x4D / 255F, dirt.bCol);
        for (Block block : new Block[] {Blocks.AIR, Blocks.MOVING_PISTON}) {
            assertNull(engine.createParticle(new BlockParticleOption(EvtaNorParticles.DEBRIS.get(), block.defaultBlockState()),
                    host.client.level, 0, 64, 0, 0, 0, 0));
        }
        // Three requests leave one particle and one count, because a provider that returns null
        // adds nothing to the counts.
        assertEquals(1, engine.getParticles().size());
        assertEquals(Map.of("evtanor:blast_debris", 1), engine.getSpawnCounts());
    }
}
