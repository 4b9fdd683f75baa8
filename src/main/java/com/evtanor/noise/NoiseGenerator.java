/*
 * Produces deterministic values from a seed and integer block coordinates: a three-octave Perlin
 * blend, a single higher-frequency offset sample, and two integer hashes. The Perlin scale is read
 * from config once in the constructor, so later config changes do not reach an existing instance.
 */
package com.evtanor.noise;

import com.evtanor.config.EvtaNorConfig;

/**
 * Deterministic noise: multi-octave Perlin + supplementary hashes for independent per-block dice.
 */
public final class NoiseGenerator {

    private final PerlinNoise noise;
    private final long seed;
    private final double scale;

    public NoiseGenerator(long seed) {
        this.seed = seed;
        this.noise = new PerlinNoise(seed);
        this.scale = EvtaNorConfig.NOISE_SCALE.get();
    }

    /** Macro + texture blend in [0, 1]. */
    public double samplePatch(int x, int y, int z) {
        double total = 0.0;
        double amp = 1.0;
        double freq = 1.0;
        double max = 0.0;
        for (int o = 0; o < 3; o++) {
            double px = x * scale * freq;
            double py = y * scale * freq;
            double pz = z * scale * freq;
            // Each octave is shifted from [-1, 1] to [0, 1] and weighted, with amplitudes 1, 0.5
            // and 0.25 at frequencies 1, 2.15 and 4.6225.
            total += (noise.noise3D(px, py, pz) + 1.0) * 0.5 * amp;
            max += amp;
            amp *= 0.5;
            freq *= 2.15;
        }
        // Dividing by max (1.75) renormalizes: if every octave returns 0, total is 0.875 and the
        // result is 0.5.
        return total / max;
    }

    /**
     * Second-scale sample in [0, 1] for mixing patterns.
     */
    public double sampleSecondary(int x, int y, int z) {
        // Fixed offsets move the sample point off samplePatch's grid so the two patterns differ.
        double px = x * scale * 2.3 + 137.1;
        double py = y * scale * 2.3 + 91.7;
        double pz = z * scale * 2.3 + 53.3;
        double n = noise.noise3D(px, py, pz);
        return (n + 1.0) * 0.5;
    }

    /** Independent uniform in [0, 1] from integer coords. */
    public double hash01(int x, int y, int z) {
        long h = seed;
        h ^= x * 374761393L;
        h ^= y * 668265263L;
        h ^= z * 2147483647L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h = h ^ (h >>> 16);
        // The low 24 bits divided by 16777215 give values from 0.0 to 1.0 inclusive; the int
        // coordinates are widened to long before each multiply.
        return (h & 0xFFFFFFL) / 16777215.0;
    }

    /** Another uncorrelated uniform in [0, 1]. */
    public double hash01B(int x, int y, int z) {
        // A different seed mix, different multipliers and different shifts from hash01 give a
        // second, unrelated value for the same coordinates.
        long h = seed ^ 0x9E3779B97F4A7C15L;
        h ^= x * 2246822519L;
        h ^= y * 3266489917L;
        h ^= z * 668265263L;
        h = (h ^ (h >>> 15)) * 2246822519L;
        h = h ^ (h >>> 13);
        return (h & 0xFFFFFFL) / 16777215.0;
    }
}
