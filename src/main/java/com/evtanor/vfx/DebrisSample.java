package com.evtanor.vfx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Immutable block snapshot taken server-side and sent to clients.
 * Each entry carries the {@link BlockState} used for debris particle textures.
 */
public record DebrisSample(BlockPos pos, BlockState state) {}
