// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.util;

import java.util.Random;

/** A seeded random source; the JDK's generator does the work. */
public class RandomSource extends Random {
    public RandomSource(long seed) {
        super(seed);
    }
}
