/*
 * Samples four noise functions of NoiseGenerator over a spread grid. Every value must lie in 0 to
 * 1, two generators with the same seed must agree exactly, and some point must differ for another
 * seed.
 */
package com.evtanor.noise;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NoiseGeneratorTest {

    private static double[] sample(NoiseGenerator n, int x, int y, int z) {
        return new double[] {n.samplePatch(x, y, z), n.sampleSecondary(x, y, z), n.hash01(x, y, z), n.hash01B(x, y, z)};
    }

    @Test
    void samplesStayInUnitRangeAndRepeatForTheSameSeed() {
        NoiseGenerator a = new NoiseGenerator(1234L);
        NoiseGenerator b = new NoiseGenerator(1234L);
        NoiseGenerator other = new NoiseGenerator(-99L);
        boolean differs = false;
        for (int x = -10; x <= 10; x++) {
            for (int y = -10; y <= 10; y++) {
                for (int z = -10; z <= 10; z++) {
                    // Scaling x by 977 and z by 131 spreads the 21 by 21 by 21 grid far apart on
                    // those axes, while y stays from -10 to 10.
                    int px = x * 977;
                    int pz = z * 131;
                    double[] va = sample(a, px, y, pz);
                    for (double v : va) {
                        assertTrue(v >= 0 && v <= 1, v + " at " + px + "," + y + "," + pz);
                    }
                    assertArrayEquals(va, sample(b, px, y, pz));
                    // One point where both the patch sample and the first hash differ from the
                    // other seed is enough to pass.
                    differs |= va[0] != other.samplePatch(px, y, pz) && va[2] != other.hash01(px, y, pz);
                }
            }
        }
        assertTrue(differs);
    }
}
