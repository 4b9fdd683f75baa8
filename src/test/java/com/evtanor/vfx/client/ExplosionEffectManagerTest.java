/*
 * Runs whole explosions and direct ClientExplosionVfx.play calls on the test host's client side
 * and reads the particle engine's spawn counts per type. The tests cover the per-tick particle
 * cap, the layers that spawn, config switches, distance culling, a dedicated-server run, and how
 * active effects share or lose the budget.
 */
package com.evtanor.vfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtanor.TestHost;
import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.network.ExplosionVfxPacket;
import com.evtanor.vfx.particle.client.BlastDebrisParticle;
import com.evtanor.vfx.particle.client.BlastFlashParticle;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.particle.Particle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExplosionEffectManagerTest {

    @AfterEach
    void reset() {
        new TestHost();
    }

    /**
     * Sums the spawn counts over every particle type.
     */
    private static int total(Map<String, Integer> counts) {
        return counts.values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void receivedPacketPlaysOneEffectWhoseLayersSpawnWithinTheTickCap() {
        TestHost host = new TestHost();
        TestHost.set(EvtaNorClientConfig.MAX_PARTICLES_PER_TICK, 200);
        host.fill(-6, 58, -6, 6, 62, 6, Blocks.DIRT);
        ServerPlayer player = host.addPlayer(3, 63, 3);
        host.level.explode(0.5, 62, 0.5, 4.0F);
        Map<String, Integer> counts = host.client.particleEngine.getSpawnCounts();
        // Nothing spawns during explode itself; effects only start on a later tick.
        assertTrue(counts.isEmpty());

        int spawned = 0;
        int busiest = 0;
        boolean debrisSeen = false;
        for (int i = 0; i < 50; i++) {
            host.tick(1);
            // The largest number spawned in a single tick must equal the cap of 200 exactly.
            busiest = Math.max(busiest, total(counts) - spawned);
            spawned = total(counts);
            for (Particle p : host.client.particleEngine.getParticles()) {
                // Effects run at the tick's END, after the particles have ticked.
                assertTrue(i > 0 || p.age == 0);
                if (p instanceof BlastDebrisParticle debris) {
                    assertEquals("minecraft:block/dirt", debris.sprite.getName().toString());
                    debrisSeen = true;
                }
            }
        }
        assertEquals(200, busiest);
        assertTrue(debrisSeen);
        // The flash, shock dust, cloud, debris and both smoke layers must all spawn, while
        // fireball and embers stay off by default.
        for (String type : List.of("evtanor:blast_flash", "evtanor:blast_shock_dust", "minecraft:cloud",
                "evtanor:blast_debris", "minecraft:campfire_signal_smoke", "minecraft:campfire_cosy_smoke")) {
            assertTrue(counts.containsKey(type), type);
        }
        assertFalse(counts.containsKey("evtanor:blast_fireball"));
        assertFalse(counts.containsKey("evtanor:blast_ember"));

        // The same packet played once by hand spawns exactly as much: the packet made one effect.
        Map<String, Integer> viaPacket = new TreeMap<>(counts);
        ExplosionVfxPacket packet = (ExplosionVfxPacket) player.receivedPackets.get(0);
        host.client.particleEngine.clearParticles();
        ClientExplosionVfx.play(packet.x, packet.y, packet.z, packet.power, packet.debrisSamples);
        for (int i = 0; i < 50; i++) {
            host.client.tick();
        }
        assertEquals(viaPacket, counts);
    }

    @Test
    void disabledFarOrDedicatedServerPlaysNothing() {
        TestHost host = new TestHost();
        Map<String, Integer> counts = host.client.particleEngine.getSpawnCounts();
        TestHost.set(EvtaNorClientConfig.ENABLED, false);
        ClientExplosionVfx.play(0, 0, 0, 4.0F, List.of());
        host.client.tick();
        assertTrue(counts.isEmpty());

        TestHost.restoreConfigs();
        // Power 10 culls beyond 96 + 6 * 10 = 156 blocks from the camera.
        host.client.gameRenderer.getMainCamera().setPosition(new Vec3(0, 64, 0));
        ClientExplosionVfx.play(0, 64, 157, 10.0F, List.of());
        host.client.tick();
        assertTrue(counts.isEmpty());
        ClientExplosionVfx.play(0, 64, 155, 10.0F, List.of());
        host.client.tick();
        assertFalse(counts.isEmpty());

        host = new TestHost();
        // On a dedicated server the packet is still sent to the player, but no particles spawn.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ServerPlayer player = host.addPlayer(0, 64, 0);
        host.level.explode(0, 64, 0, 4.0F);
        host.tick(3);
        assertEquals(1, player.receivedPackets.size());
        assertTrue(host.client.particleEngine.getSpawnCounts().isEmpty());
    }

    @Test
    void pastMaxActiveEffectsTheOldestIsDroppedAndOlderEffectsSpendTheBudgetFirst() {
        TestHost host = new TestHost();
        TestHost.set(EvtaNorClientConfig.MAX_ACTIVE_EFFECTS, 2);
        // Three effects with a limit of two: the oldest, at x 0, is dropped, and only the two
        // newer ones flash.
        for (int x : new int[] {0, 30, 60}) {
            ClientExplosionVfx.play(x, 64, 0, 4.0F, List.of());
        }
        host.client.tick();
        boolean[] flashed = new boolean[3];
        for (Particle p : host.client.particleEngine.getParticles()) {
            if (p instanceof BlastFlashParticle) {
                // Rounding x / 30 maps the effects at x 0, 30 and 60 to indexes 0, 1 and 2.
                flashed[(int) Math.round(p.x / 30)] = true;
            }
        }
        assertFalse(flashed[0]);
        assertTrue(flashed[1] && flashed[2]);

        host = new TestHost();
        TestHost.set(EvtaNorClientConfig.MAX_PARTICLES_PER_TICK, 20);
        ClientExplosionVfx.play(0, 64, 0, 4.0F, List.of());
        ClientExplosionVfx.play(60, 64, 0, 4.0F, List.of());
        host.client.tick();
        // With a budget of 20 the two effects spawn 20 in total, all from the older effect at x 0.
        assertEquals(20, total(host.client.particleEngine.getSpawnCounts()));
        for (Particle p : host.client.particleEngine.getParticles()) {
            assertTrue(p.x < 30, "newer effect spawned while the older one used the budget");
        }
    }

    @Test
    void fireballAndEmbersComeOnlyWhenEnabledWithAnAmount() {
        TestHost host = new TestHost();
        TestHost.set(EvtaNorClientConfig.FIREBALL_INTENSITY, 1.0);
        TestHost.set(EvtaNorClientConfig.EMBERS_AMOUNT, 1.0);
        ClientExplosionVfx.play(0, 64, 0, 4.0F, List.of());
        host.client.tick();
        Map<String, Integer> counts = host.client.particleEngine.getSpawnCounts();
        // Setting an intensity or amount alone is not enough; fireball and embers spawn only once
        // their enable flags are on as well.
        assertFalse(counts.containsKey("evtanor:blast_fireball"));
        assertFalse(counts.containsKey("evtanor:blast_ember"));

        TestHost.set(EvtaNorClientConfig.FIREBALL_ENABLED, true);
        TestHost.set(EvtaNorClientConfig.EMBERS_ENABLED, true);
        ClientExplosionVfx.play(0, 64, 0, 4.0F, List.of());
        host.client.tick();
        assertTrue(counts.get("evtanor:blast_fireball") > 0);
        assertTrue(counts.get("evtanor:blast_ember") > 0);
    }
}
