/*
 * Recognises soil, sand and gravel blocks by block identity and uses them to decide whether a
 * blast counts as a terrain blast, which the listener needs before it builds berms and which it
 * passes to the damage pass.
 */
package com.evtanor.explosion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Classifies soil blocks and detects soil/ground blasts from the vanilla affected-block list.
 */
public final class SoilBlocks
{
    private SoilBlocks()
    {
    }

    public static boolean isSoil(Block block)
    {
        return block == Blocks.GRASS_BLOCK
            || block == Blocks.DIRT
            || block == Blocks.COARSE_DIRT
            || block == Blocks.PODZOL
            || block == Blocks.MYCELIUM
            || block == Blocks.ROOTED_DIRT
            || block == Blocks.FARMLAND
            || block == Blocks.DIRT_PATH
            || block == Blocks.MUD
            || block == Blocks.PACKED_MUD
            || block == Blocks.MUDDY_MANGROVE_ROOTS
            || block == Blocks.SAND
            || block == Blocks.RED_SAND
            || block == Blocks.GRAVEL
            || block == Blocks.SUSPICIOUS_SAND;
    }

    /**
     * With a null state the result is false.
     */
    public static boolean isSoil(BlockState state)
    {
        return state != null && isSoil(state.getBlock());
    }

    /**
     * @return true when enough destroyed solids are soil and at least two of them lie near center elevation.
     */
    public static boolean isTerrainBlast(ServerLevel level, List<BlockPos> affected, Vec3 center)
    {
        if (affected == null || affected.isEmpty())
        {
            return false;
        }

        // Solid means any non-air block without a fluid, so waterlogged blocks count as neither
        // solid nor soil.
        int soil = 0;
        int solid = 0;

        for (BlockPos pos : affected)
        {
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty())
            {
                continue;
            }

            solid++;
            if (isSoil(state))
            {
                soil++;
            }
        }

        if (soil < 2)
        {
            return false;
        }

        // Soil must number at least 2 and at least 6% of the solids, rounded up: 50 solids need 3
        // soil, 100 need 6 and 20 need 2.
        if (solid > 0 && soil < Math.max(2, (int) Math.ceil(solid * 0.06D)))
        {
            return false;
        }

        int near = 0;
        double cy = center.y;
        for (BlockPos pos : affected)
        {
            if (!isSoil(level.getBlockState(pos)))
            {
                continue;
            }

            // Counts soil blocks whose center lies within 3.5 blocks of the center's height,
            // ignoring horizontal distance. Example: a center at y 64.2 accepts blocks at y 61
            // through 67.
            if (Math.abs((pos.getY() + 0.5D) - cy) <= 3.5D)
            {
                near++;
            }
        }

        return near >= 2;
    }
}
