package com.evtanor.vfx.client;

/** Per-client-tick particle allocation shared across all active explosion instances. */
final class ParticleBudget {
    private int remaining;

    void reset(int maxPerTick) {
        // A negative limit is treated as 0, so nothing spawns that tick.
        remaining = Math.max(0, maxPerTick);
    }

    int remaining() {
        return remaining;
    }

    /** Returns how many particles may be spawned this tick for a requested batch. */
    int take(int requested) {
        // Never grants more than remains, and never a negative count.
        if (requested <= 0 || remaining <= 0) {
            return 0;
        }
        int granted = Math.min(requested, remaining);
        remaining -= granted;
        return granted;
    }

    boolean canSpawn() {
        return remaining > 0;
    }
}
