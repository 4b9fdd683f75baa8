/*
 * Wraps ClientLevel.addParticle for each explosion layer. The flash, fireball, shock dust, ember
 * and block debris layers use the mod's particle types, and smoke and dust use vanilla types
 * chosen by an index, with per-type velocity damping. It also supplies the two random helpers that
 * the layers use for offsets and speeds.
 */
package com.evtanor.vfx.client;

import com.evtanor.vfx.particle.EvtaNorParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Low-level particle spawn helpers for explosion layers. */
final class ParticleEmitter {
    private ParticleEmitter() {}

    static void flash(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        spawn(level, EvtaNorParticles.FLASH.get(), x, y, z, vx, vy, vz);
    }

    static void fireball(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        spawn(level, EvtaNorParticles.FIREBALL.get(), x, y, z, vx, vy, vz);
    }

    static void shockDust(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        spawn(level, EvtaNorParticles.SHOCK_DUST.get(), x, y, z, vx, vy, vz);
    }

    /**
     * Layer 0 gives signal smoke at full velocity, 1 gives cosy smoke at 0.9, and any other value
     * gives large smoke at 0.75.
     */
    static void vanillaSmoke(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, int layer) {
        switch (layer) {
            case 0 -> level.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, x, y, z, vx, vy, vz);
            case 1 -> level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, vx * 0.9, vy * 0.9, vz * 0.9);
            default -> level.addParticle(ParticleTypes.LARGE_SMOKE, x, y, z, vx * 0.75, vy * 0.75, vz * 0.75);
        }
    }

    /** Adds orbital swirl and random turbulence to the given velocity vector in place. */
    static void applySwirlAndTurbulence(RandomSource random, double angle, double swirlStrength, double turbStrength, double[] vel) {
        // (-sin, cos) is the tangent to the radial direction (cos, sin) in the XZ plane, so swirl
        // pushes sideways around the centre. Vertical turbulence is 0.35 of the horizontal. vel
        // needs at least three entries.
        double tx = -Math.sin(angle) * swirlStrength;
        double tz = Math.cos(angle) * swirlStrength;
        vel[0] += tx + gaussian(random, turbStrength);
        vel[1] += gaussian(random, turbStrength * 0.35);
        vel[2] += tz + gaussian(random, turbStrength);
    }

    static void vanillaDust(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, int kind) {
        // kind % 4 picks the type, so consecutive indices cycle through them. White ash ignores
        // the given velocity, and ash keeps only 0.2 of the horizontal velocity with a fixed rise.
        // A negative kind gives a negative remainder and falls to the default.
        switch (kind % 4) {
            case 0 -> level.addParticle(ParticleTypes.CLOUD, x, y, z, vx, vy, vz);
            case 1 -> level.addParticle(ParticleTypes.POOF, x, y, z, vx * 0.6, vy, vz * 0.6);
            case 2 -> level.addParticle(ParticleTypes.WHITE_ASH, x, y, z, 0, 0.02, 0);
            default -> level.addParticle(ParticleTypes.ASH, x, y, z, vx * 0.2, 0.03, vz * 0.2);
        }
    }

    static void ember(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        spawn(level, EvtaNorParticles.EMBER.get(), x, y, z, vx, vy, vz);
    }

    static void debris(ClientLevel level, BlockState state, double x, double y, double z, double vx, double vy, double vz) {
        // The block state rides in the particle option, so each chip can take its look from the
        // sampled block.
        level.addParticle(new BlockParticleOption(EvtaNorParticles.DEBRIS.get(), state), x, y, z, vx, vy, vz);
    }

    private static void spawn(ClientLevel level, SimpleParticleType type, double x, double y, double z, double vx, double vy, double vz) {
        level.addParticle(type, x, y, z, vx, vy, vz);
    }

    /**
     * Normally distributed with mean 0 and standard deviation spread.
     */
    static double gaussian(RandomSource random, double spread) {
        return random.nextGaussian() * spread;
    }

    /**
     * Uniform between min (inclusive) and max (exclusive), since nextDouble returns a value in [0,
     * 1).
     */
    static double range(RandomSource random, double min, double max) {
        return min + random.nextDouble() * (max - min);
    }
}
