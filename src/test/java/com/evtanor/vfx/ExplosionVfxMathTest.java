/*
 * Checks the two scaling helpers of ExplosionVfxMath at ordinary, capped and negative inputs.
 */
package com.evtanor.vfx;

import static com.evtanor.vfx.ExplosionVfxMath.powerScale;
import static com.evtanor.vfx.ExplosionVfxMath.scaledCount;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExplosionVfxMathTest {

    @Test
    void powerScaleIsPowerOverFourWithinZeroAndTheCap() {
        assertEquals(1.0F, powerScale(4.0F, 3.5));
        assertEquals(2.0F, powerScale(8.0F, 3.5));
        // Power 20 over four is 5, above the 3.5 cap, and negative power clamps to 0.
        assertEquals(3.5F, powerScale(20.0F, 3.5));
        assertEquals(0.0F, powerScale(-4.0F, 3.5));
    }

    @Test
    void scaledCountRoundsTheProductWithinZeroAndItsMaximum() {
        // The product is rounded and clamped: 2.5 rounds to 3, 28 * 0.7 * 0.3 = 5.88 rounds to 6,
        // and 100 * 2 = 200 clamps to 42.
        assertEquals(3, scaledCount(2.5, 1.0, 1.0, 1.0, 5));
        assertEquals(6, scaledCount(28.0, 1.0, 0.7, 0.3, 60));
        assertEquals(42, scaledCount(100F, 2.0F, 1.0, 1.0, 42));
        assertEquals(0, scaledCount(-5.0, 1.0, 1.0, 1.0, 10));
    }
}
