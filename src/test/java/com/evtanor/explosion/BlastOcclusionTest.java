/*
 * Checks how shield blocks on the straight line between a blast centre and a target weaken the
 * blast. Each iron block on that line multiplies the transmission by the shield attenuation, and a
 * result under 5% becomes 0. Extra positions passed in are treated as shields. Turning shields off
 * gives full transmission.
 */
package com.evtanor.explosion;

import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;
import com.evtanor.config.EvtaNorConfig;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BlastOcclusionTest {
    private static final Vec3 CENTRE = new Vec3(0.5, 64.5, 0.5);
    /**
     * The target lies 12 blocks east of the centre on the same row.
     */
    private static final BlockPos TARGET = new BlockPos(12, 64, 0);

    private static float withIronAt(TestHost h, int... xs) {
        // Clears the row first, so each call sees only the iron blocks it asks for.
        h.fill(1, 64, 0, 12, 64, 0, Blocks.AIR);
        for (int x : xs) {
            h.level.setBlock(new BlockPos(x, 64, 0), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        }
        return BlastOcclusion.transmission(h.level, CENTRE, TARGET);
    }

    @Test
    void eachShieldOnTheLineAttenuatesOnceAndUnderFivePercentIsCutToZero() {
        TestHost h = new TestHost();
        assertEquals(1.0F, withIronAt(h));
        assertEquals(0.12F, withIronAt(h, 3), 1e-6);
        // The target's own cell never shields it.
        assertEquals(1.0F, withIronAt(h, 12));
        // Two shields at the default 0.12 give 0.0144, which is under 5%.
        assertEquals(0.0F, withIronAt(h, 3, 4));

        TestHost.set(EvtaNorConfig.SHIELD_ATTENUATION, 0.5);
        assertEquals(0.25F, withIronAt(h, 3, 4), 1e-6);
        assertEquals(0.0625F, withIronAt(h, 2, 4, 6, 8), 1e-6);
        // Five shields at 0.5 give 0.03125, which is cut to 0.
        assertEquals(0.0F, withIronAt(h, 2, 4, 6, 8, 10));
        withIronAt(h);
        // The extra position, given as a packed long, counts as one shield even though the row is
        // empty.
        assertEquals(0.5F, BlastOcclusion.transmission(h.level, CENTRE, TARGET, Set.of(new BlockPos(7, 64, 0).asLong())), 1e-6);

        TestHost.set(EvtaNorConfig.SHIELD_ENABLED, false);
        assertEquals(1.0F, withIronAt(h, 3));
    }

    @AfterEach
    void restore() {
        TestHost.restoreConfigs();
    }
}
