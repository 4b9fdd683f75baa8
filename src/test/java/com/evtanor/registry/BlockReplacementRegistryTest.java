/*
 * Checks how degrade steps along a block's chain in the shared registry and how a bare
 * DegradationChain handles out-of-range steps.
 */
package com.evtanor.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class BlockReplacementRegistryTest {

    @Test
    void stepsPastTheEndClampAndUnchainedBlocksOrAirGiveNothing() {
        BlockReplacementRegistry r = BlockReplacementRegistry.get();
        BlockState stone = Blocks.STONE.defaultBlockState();
        // Stone's chain is cobblestone at step 1 and gravel at step 2, and any step past the end,
        // such as 5, stays at gravel.
        assertEquals(Optional.of(Blocks.COBBLESTONE.defaultBlockState()), r.degrade(stone, 1));
        assertEquals(Optional.of(Blocks.GRAVEL.defaultBlockState()), r.degrade(stone, 2));
        assertEquals(Optional.of(Blocks.GRAVEL.defaultBlockState()), r.degrade(stone, 5));
        // Step 0 gives nothing.
        assertEquals(Optional.empty(), r.degrade(stone, 0));
        // Blocks without a chain, air included, are not registered and degrade to nothing, and
        // isRegistered returns false for null.
        for (Block b : new Block[] {Blocks.IRON_BLOCK, Blocks.AIR}) {
            assertFalse(r.isRegistered(b.defaultBlockState()));
            assertEquals(Optional.empty(), r.degrade(b.defaultBlockState(), 1));
        }
        assertFalse(r.isRegistered(null));

        DegradationChain chain = new DegradationChain(new BlockMapping[] {
            BlockMapping.to(Blocks.DIRT.defaultBlockState()), BlockMapping.destroy()});
        // Step 9 on a two-entry chain clamps to its last entry; a negative step or an empty chain
        // gives null.
        assertEquals(BlockMapping.destroy(), chain.degrade(9));
        assertNull(chain.degrade(-1));
        assertNull(new DegradationChain(new BlockMapping[0]).degrade(1));
    }
}
