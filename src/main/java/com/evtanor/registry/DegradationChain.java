package com.evtanor.registry;

/**
 * Ordered degradation stages: {@link #degrade(int)} steps 1..n map to array indices 0..n-1.
 */
public record DegradationChain(BlockMapping[] stages) {

    public BlockMapping degrade(int steps) {
        if (steps <= 0 || stages.length == 0) {
            return null;
        }
        // Steps beyond the end clamp to the last stage; with 3 stages, steps 7 gives index 2.
        int idx = Math.min(steps, stages.length) - 1;
        return stages[idx];
    }

    /**
     * True whenever there is at least one stage, even if no stage destroys.
     */
    public boolean isDestructible() {
        return stages.length > 0;
    }
}
