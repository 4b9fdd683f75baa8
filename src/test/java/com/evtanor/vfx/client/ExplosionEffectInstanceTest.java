/*
 * Ticks a single ExplosionEffectInstance by hand against a ParticleBudget that is reset each tick,
 * checking when the effect finishes and how its debris burst spends a small or late budget. Client
 * settings are restored after each test.
 */
package com.evtanor.vfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtanor.TestHost;
import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.vfx.DebrisSample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExplosionEffectInstanceTest {

    @AfterEach
    void reset() {
        TestHost.restoreConfigs();
    }

    /**
     * Runs a sample-free power 4 effect at a fixed budget per tick and returns the ticks until it
     * finishes, giving up at 500.
     */
    private static int ticksToFinish(TestHost host, int perTick) {
        ExplosionEffectInstance effect = new ExplosionEffectInstance(0, 64, 0, 4.0F, List.of());
        ParticleBudget budget = new ParticleBudget();
        int ticks = 0;
        for (; !effect.isFinished() && ticks < 500; ticks++) {
            budget.reset(perTick);
            effect.tick(host.client.level, budget);
        }
        return ticks;
    }

    @Test
    void effectEndsAfterTheLaterOfSmokeAndEmbersEvenWhenStarved() {
        TestHost host = new TestHost();
        // Power 4 stretches durations by 1.1: embers 28 -> 31, smoke 22 -> 24.
        assertEquals(31, ticksToFinish(host, 2000));
        // A zero budget still finishes at tick 31, so lifetime is counted in ticks, not in
        // particles spawned.
        assertEquals(31, ticksToFinish(host, 0));
        // With embers cut to 5 ticks, the stretched smoke time of 24 decides the end.
        TestHost.set(EvtaNorClientConfig.EMBERS_DURATION_TICKS, 5);
        assertEquals(24, ticksToFinish(host, 2000));
    }

    @Test
    void debrisBurstWaitsForBudgetFiresOnceCapsAt80AndServesEarlierSamplesFirst() {
        TestHost host = new TestHost();
        List<DebrisSample> samples = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            samples.add(new DebrisSample(new BlockPos(i - 20, 64, 3), (i == 0 ? Blocks.STONE : Blocks.DIRT).defaultBlockState()));
        }
        ExplosionEffectInstance effect = new ExplosionEffectInstance(0, 64, 0, 4.0F, samples);
        ParticleBudget budget = new ParticleBudget();
        // The first tick has no budget, so the burst must wait; the next two ticks have plenty,
        // and the burst fires only once.
        for (int perTick : new int[] {0, 2000, 2000}) {
            budget.reset(perTick);
            effect.tick(host.client.level, budget);
        }
        Map<String, Integer> counts = host.client.particleEngine.getSpawnCounts();
        // 40 samples at 3 chips each would ask for 120.
        assertEquals(80, counts.get("evtanor:blast_debris"));

        host = new TestHost();
        // With flash and shockwave off, the debris burst gets the whole budget of 4.
        TestHost.set(EvtaNorClientConfig.FLASH_ENABLED, false);
        TestHost.set(EvtaNorClientConfig.SHOCKWAVE_ENABLED, false);
        effect = new ExplosionEffectInstance(0, 64, 0, 4.0F, samples);
        budget.reset(4);
        effect.tick(host.client.level, budget);
        int stone = 0;
        for (Particle p : host.client.particleEngine.getParticles()) {
            stone += ((TextureSheetParticle) p).sprite.getName().toString().equals("minecraft:block/stone") ? 1 : 0;
        }
        assertEquals(4, counts.get("evtanor:blast_debris"));
        // Sample 0 is the only stone sample and gets all 3 of its chips before the first dirt
        // sample gets the fourth, so earlier samples are served first.
        assertEquals(3, stone);
    }
}
