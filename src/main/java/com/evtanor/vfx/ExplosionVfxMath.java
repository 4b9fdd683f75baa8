package com.evtanor.vfx;

/** Scaling helpers shared by the client explosion layers. */
public final class ExplosionVfxMath {
    private ExplosionVfxMath() {}

    /**
     * TNT (power 4) gives 1.0, and the scale grows in step with power up to maxPowerScale. For
     * example, power 8 gives 2.0, and power 20 with the default cap of 3.5 gives 3.5.
     */
    public static float powerScale(float power, double maxPowerScale) {
        return (float) Math.min(maxPowerScale, Math.max(0.0, power / 4.0));
    }

    /** The product of all four factors, rounded and kept within 0 to max. */
    public static int scaledCount(double base, double powerScale, double intensity, double globalScale, int max) {
        long count = Math.round(base * powerScale * intensity * globalScale);
        return (int) Math.max(0, Math.min(max, count));
    }

    /** from at t = 0, to at t = 1. */
    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
