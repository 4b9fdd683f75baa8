/*
 * Bundles one explosion's parameters so it can be processed later: the level, centre, power,
 * radius, scheduled tick, noise seed, size flag, shield positions and the berm and terrain flags.
 */
package com.evtanor.explosion;

import java.util.Collections;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record ExplosionData(
        ServerLevel level,
        Vec3 center,
        float power,
        double processingRadius,
        long scheduledTick,
        long noiseSeed,
        boolean largeExplosion,
        Set<Long> shieldPositions,
        boolean buildBerm,
        boolean terrainBlast
) {
    public ExplosionData {
        // A null set becomes an empty set; otherwise the positions are copied into an unmodifiable
        // set, so later changes to the caller's set do not show up here. Set.copyOf throws on null
        // elements.
        shieldPositions = shieldPositions == null ? Set.of() : Collections.unmodifiableSet(Set.copyOf(shieldPositions));
    }
}
