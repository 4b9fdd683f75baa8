/*
 * Turns a DamageResult into world changes. Stage one and stage two ask the registry to degrade the
 * state by the given steps, then swap in variants based on the position's hash. Fire degrades
 * first and then lights fire above the block. Magma and coal replace the block outright, and every
 * other stage changes nothing here.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;
import com.evtanor.damage.DamageResult;
import com.evtanor.registry.BlockReplacementRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class BlockDamageApplier {
    /**
     * Flags 2 and 16: clients are updated, neighbours are not notified and shape updates are
     * skipped.
     */
    private static final int UPDATE_FLAGS = 18;
    private final BlockReplacementRegistry registry = BlockReplacementRegistry.get();

    void apply(ServerLevel level, BlockPos pos, BlockState current, DamageResult result) {
        switch (result.stage()) {
            case STAGE_ONE, STAGE_TWO -> applyDegradation(level, pos, current, result.degradationSteps());
            case FIRE -> {
                if (result.degradationSteps() > 0) {
                    applyDegradation(level, pos, current, result.degradationSteps());
                    // Reads the state again so placeFire sees the degraded block, not the
                    // original.
                    current = level.getBlockState(pos);
                }
                placeFire(level, pos, current);
            }
            case MAGMA -> level.setBlock(pos, Blocks.MAGMA_BLOCK.defaultBlockState(), UPDATE_FLAGS);
            case COAL_BLOCK -> level.setBlock(pos, Blocks.COAL_BLOCK.defaultBlockState(), UPDATE_FLAGS);
            default -> {
            }
        }
    }

    private void applyDegradation(ServerLevel level, BlockPos pos, BlockState current, int steps) {
        registry.degrade(current, steps).ifPresent(newState -> {
            newState = applyVariants(pos, current, newState);
            // Air and unchanged results are not written, so degradation here never removes a
            // block.
            if (!newState.isAir() && newState != current) {
                level.setBlock(pos, newState, UPDATE_FLAGS);
            }
        });
    }

    /**
     * One roll per position is used for all three checks. Example: with a rooted chance of 0.1,
     * grass that degrades to dirt becomes rooted dirt only when the roll is below 0.035.
     */
    private static BlockState applyVariants(BlockPos pos, BlockState current, BlockState planned) {
        double roll = hash01(pos.getX(), pos.getY(), pos.getZ());
        if (planned.is(Blocks.COARSE_DIRT) && roll < EvtaNorConfig.CHANCE_ROOTED_DIRT.get()) {
            return Blocks.ROOTED_DIRT.defaultBlockState();
        }
        if (planned.is(Blocks.DIRT) && current.is(Blocks.GRASS_BLOCK) && roll < EvtaNorConfig.CHANCE_ROOTED_DIRT.get() * 0.35D) {
            return Blocks.ROOTED_DIRT.defaultBlockState();
        }
        if (planned.is(Blocks.SAND) && roll < EvtaNorConfig.CHANCE_SUSPICIOUS_SAND.get()) {
            return Blocks.SUSPICIOUS_SAND.defaultBlockState();
        }
        return planned;
    }

    /**
     * The same mixing as BermBuilder, so a position gets the same roll in both classes.
     */
    private static double hash01(int x, int y, int z) {
        long h = x * 374761393L ^ y * 668265263L ^ z * 2147483647L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h ^= h >>> 16;
        return (h & 0xFFFFFFL) / 16777215.0D;
    }

    /**
     * Fire is placed only on a non-air block and only into air directly above it.
     */
    private void placeFire(ServerLevel level, BlockPos pos, BlockState current) {
        if (current.isAir()) {
            return;
        }
        BlockPos above = pos.above();
        if (level.getBlockState(above).isAir()) {
            level.setBlock(above, Blocks.FIRE.defaultBlockState(), UPDATE_FLAGS);
        }
    }
}
