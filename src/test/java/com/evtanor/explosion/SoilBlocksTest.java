/*
 * Lays out soil and other blocks on one shared host and asks whether a blast centred at y 64
 * counts as a terrain blast. The cases pin the minimum soil count, the soil share of solid blocks,
 * and the height band in which soil counts.
 */
package com.evtanor.explosion;

import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SoilBlocksTest {
    private final TestHost host = new TestHost();
    /**
     * Advances along x across every call, so each case places its blocks in fresh columns and
     * never reuses an earlier case's positions.
     */
    private int next;

    /** Terrain verdict for a blast at y 64 whose list holds the given blocks, soil at soilY. */
    private boolean terrain(int soil, int soilY, Block other, int others) {
        List<BlockPos> affected = new ArrayList<>();
        for (int i = 0; i < soil + others; i++) {
            // Soil comes first at soilY, and the other blocks follow at the blast height y 64.
            BlockPos p = new BlockPos(next++, i < soil ? soilY : 64, 0);
            host.level.setBlock(p, (i < soil ? Blocks.DIRT : other).defaultBlockState(), 3);
            affected.add(p);
        }
        return SoilBlocks.isTerrainBlast(host.level, affected, new Vec3(0.5, 64, 0.5));
    }

    @Test
    void terrainBlastNeedsTwoNearSoilBlocksMakingSixPercentOfTheSolids() {
        assertTrue(terrain(2, 64, Blocks.STONE, 0));
        assertFalse(terrain(1, 64, Blocks.STONE, 0));
        // Two dirt among 42 solids is about 4.8 percent, below six, while three among 43 is about
        // 7.0 percent, above it.
        assertFalse(terrain(2, 64, Blocks.STONE, 40));
        assertTrue(terrain(3, 64, Blocks.STONE, 40));
        // Fluids are not solids, so they do not dilute the soil.
        assertTrue(terrain(2, 64, Blocks.WATER, 40));
        // Soil 3 above the centre still counts, 4 above does not, and 5 below does not.
        assertTrue(terrain(2, 67, Blocks.STONE, 0));
        assertFalse(terrain(2, 68, Blocks.STONE, 0));
        assertFalse(terrain(2, 59, Blocks.STONE, 0));
        assertFalse(SoilBlocks.isTerrainBlast(host.level, List.of(), new Vec3(0, 64, 0)));
    }
}
