package com.evtanor.registry;

import net.minecraft.world.level.block.state.BlockState;

/**
 * One step in a degradation chain: target {@link BlockState} or {@code null} meaning destroy to air.
 */
public record BlockMapping(BlockState target, boolean destroys) {

    public static BlockMapping to(BlockState state) {
        return new BlockMapping(state, false);
    }

    /**
     * A destroy carries a null target, so check destroys() before reading target().
     */
    public static BlockMapping destroy() {
        return new BlockMapping(null, true);
    }
}
