/*
 * Holds what is needed to build a berm later: the level, the centre, the power, the
 * large-explosion flag and the tick it was scheduled for.
 */
package com.evtanor.explosion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record BermJob(
        ServerLevel level,
        Vec3 center,
        float power,
        boolean largeExplosion,
        long scheduledTick
) {
}
