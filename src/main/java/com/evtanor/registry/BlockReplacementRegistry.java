/*
 * Maps a block type to an ordered list of replacement blocks and answers which block a given
 * degradation step turns an original into. The table is filled once by the private constructor of
 * the single shared instance and is only read afterwards. degrade looks up the chain and lets
 * DegradationChain pick the stage, clamping past the last one.
 */
package com.evtanor.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Central mapping: vanilla blocks → cascading replacements.
 */
public final class BlockReplacementRegistry {

    /**
     * Built at class initialization, so the table is complete before get can return it.
     */
    private static final BlockReplacementRegistry INSTANCE = new BlockReplacementRegistry();

    /**
     * Keyed by Block, so every state of a block shares one chain; only chain writes to this map.
     */
    private final Map<Block, DegradationChain> chains = new HashMap<>();

    private BlockReplacementRegistry() {
        registerChains();
    }

    public static BlockReplacementRegistry get() {
        return INSTANCE;
    }

    /**
     * Empty for null, for air, or for any block not registered below; state properties play no
     * part in the lookup.
     */
    public Optional<DegradationChain> getChain(BlockState state) {
        if (state == null || state.isAir()) {
            return Optional.empty();
        }
        Block b = state.getBlock();
        return Optional.ofNullable(chains.get(b));
    }

    /**
     * Apply degradation stage {@code steps} (1+) to find the target block for the original at a position.
     * Empty when the block has no chain, the stage destroys it, or there is no target.
     */
    public Optional<BlockState> degrade(BlockState original, int steps) {
        // Steps count from the original block, not from a previous result. STONE_BRICKS with 2
        // steps gives index 1, cobblestone, and with 10 steps it clamps to the last stage, gravel.
        // Steps of 0 or less make chain.degrade return null, which becomes empty.
        return getChain(original).flatMap(chain -> {
            BlockMapping m = chain.degrade(steps);
            // None of the chains registered here contain a destroy stage, so for registered blocks
            // an empty result comes only from non-positive steps.
            if (m == null || m.destroys()) {
                return Optional.empty();
            }
            return Optional.ofNullable(m.target());
        });
    }

    public boolean isRegistered(BlockState state) {
        // Same test as getChain(state).isPresent(), without building an Optional.
        return state != null && !state.isAir() && chains.containsKey(state.getBlock());
    }

    /**
     * Each source block appears once; a repeated chain call would replace the earlier entry,
     * because chain uses Map.put.
     */
    private void registerChains() {
        // --- Soil & coarse terrain ---
        chain(Blocks.GRASS_BLOCK, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        // A single-stage chain reaches its last result at step 1, and larger steps keep returning
        // it.
        chain(Blocks.DIRT, to(Blocks.COARSE_DIRT));
        chain(Blocks.PODZOL, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.MYCELIUM, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.ROOTED_DIRT, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.FARMLAND, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.DIRT_PATH, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.MUD, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.PACKED_MUD, to(Blocks.DIRT), to(Blocks.COARSE_DIRT));
        chain(Blocks.MUDDY_MANGROVE_ROOTS, to(Blocks.DIRT));

        // --- Sand / sandstone family ---
        chain(Blocks.SAND, to(Blocks.SUSPICIOUS_SAND));
        chain(Blocks.SANDSTONE,
                to(Blocks.SAND), to(Blocks.SUSPICIOUS_SAND));
        chain(Blocks.SMOOTH_SANDSTONE,
                to(Blocks.SAND), to(Blocks.SUSPICIOUS_SAND));
        chain(Blocks.CUT_SANDSTONE,
                to(Blocks.SAND), to(Blocks.SUSPICIOUS_SAND));
        chain(Blocks.CHISELED_SANDSTONE,
                to(Blocks.SAND), to(Blocks.SUSPICIOUS_SAND));
        chain(Blocks.RED_SANDSTONE, to(Blocks.RED_SAND));
        chain(Blocks.SMOOTH_RED_SANDSTONE, to(Blocks.RED_SAND));
        chain(Blocks.CUT_RED_SANDSTONE, to(Blocks.RED_SAND));
        chain(Blocks.CHISELED_RED_SANDSTONE, to(Blocks.RED_SAND));

        // --- Overworld stone ---
        chain(Blocks.STONE,
                to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        // Intermediate targets such as cobblestone have chains of their own, but degrade never
        // follows them; only a second degrade call on the result would.
        chain(Blocks.COBBLESTONE, to(Blocks.GRAVEL));
        chain(Blocks.STONE_BRICKS,
                to(Blocks.CRACKED_STONE_BRICKS), to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.CRACKED_STONE_BRICKS, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        // Mossy stone bricks stop at cobblestone, so any step of 2 or more yields cobblestone.
        chain(Blocks.MOSSY_STONE_BRICKS,
                to(Blocks.CRACKED_STONE_BRICKS), to(Blocks.COBBLESTONE));
        chain(Blocks.MOSSY_COBBLESTONE, to(Blocks.GRAVEL));

        // --- Deepslate family ---
        chain(Blocks.DEEPSLATE,
                to(Blocks.COBBLED_DEEPSLATE), to(Blocks.GRAVEL));
        chain(Blocks.COBBLED_DEEPSLATE, to(Blocks.GRAVEL));
        chain(Blocks.DEEPSLATE_BRICKS,
                to(Blocks.CRACKED_DEEPSLATE_BRICKS), to(Blocks.COBBLED_DEEPSLATE), to(Blocks.GRAVEL));
        chain(Blocks.CRACKED_DEEPSLATE_BRICKS, to(Blocks.COBBLED_DEEPSLATE), to(Blocks.GRAVEL));
        chain(Blocks.DEEPSLATE_TILES,
                to(Blocks.CRACKED_DEEPSLATE_TILES), to(Blocks.COBBLED_DEEPSLATE));
        chain(Blocks.CRACKED_DEEPSLATE_TILES, to(Blocks.COBBLED_DEEPSLATE), to(Blocks.GRAVEL));
        chain(Blocks.POLISHED_DEEPSLATE, to(Blocks.COBBLED_DEEPSLATE), to(Blocks.GRAVEL));

        // --- Nether ---
        chain(Blocks.NETHER_BRICKS,
                to(Blocks.CRACKED_NETHER_BRICKS), to(Blocks.NETHERRACK));
        chain(Blocks.CRACKED_NETHER_BRICKS, to(Blocks.NETHERRACK));
        chain(Blocks.RED_NETHER_BRICKS,
                to(Blocks.CRACKED_NETHER_BRICKS), to(Blocks.NETHERRACK));

        // --- Blackstone ---
        chain(Blocks.POLISHED_BLACKSTONE_BRICKS,
                to(Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS), to(Blocks.BLACKSTONE));
        chain(Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS, to(Blocks.BLACKSTONE));
        chain(Blocks.BLACKSTONE, to(Blocks.GRAVEL));

        // --- Bricks & misc building ---
        chain(Blocks.BRICKS, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.TUFF, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.CALCITE, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.ANDESITE, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.DIORITE, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        chain(Blocks.GRANITE, to(Blocks.COBBLESTONE), to(Blocks.GRAVEL));
        // Polished variants pass through their unpolished form, then cobblestone.
        chain(Blocks.POLISHED_ANDESITE, to(Blocks.ANDESITE), to(Blocks.COBBLESTONE));
        chain(Blocks.POLISHED_DIORITE, to(Blocks.DIORITE), to(Blocks.COBBLESTONE));
        chain(Blocks.POLISHED_GRANITE, to(Blocks.GRANITE), to(Blocks.COBBLESTONE));
    }

    /**
     * Stages keep the order given, so index 0 answers step 1.
     */
    @SafeVarargs
    private void chain(Block source, BlockMapping... stages) {
        chains.put(source, new DegradationChain(stages));
    }

    /**
     * Only the default state is used, so targets never carry properties such as facing or
     * waterlogging.
     */
    private static BlockMapping to(Block block) {
        return BlockMapping.to(block.defaultBlockState());
    }
}
