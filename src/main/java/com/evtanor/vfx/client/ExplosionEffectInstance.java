/*
 * Plays one explosion as layered particles over many client ticks: flash, fireball, a ground dust
 * burst with an expanding shockwave ring, a one-shot debris burst from the sampled blocks, then
 * smoke and embers. Each layer's length is fixed at construction from config ticks scaled by power
 * and the global effect scale. The effect ends once age reaches the later of the smoke and ember
 * ends. Every spawn count is first requested from the ParticleBudget passed into tick, which the
 * manager shares across all effects in a tick, so effects compete for one cap.
 */
package com.evtanor.vfx.client;

import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.vfx.DebrisSample;
import com.evtanor.vfx.ExplosionVfxMath;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

final class ExplosionEffectInstance {
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final float powerScale;
    private final float globalScale;
    private final List<DebrisSample> debrisSamples;

    /**
     * Ticks since creation; every layer's timing is derived from it, and it advances on every tick
     * call even when nothing spawns.
     */
    private int age;
    /**
     * The debris burst is attempted only once, on the first tick that debris is enabled; if the
     * budget grants nothing then, it is not retried.
     */
    private boolean debrisBurstDone;

    private final int fireballEnd;
    private final int shockwaveEnd;
    private final int smokeStart;
    private final int smokeEnd;
    private final int embersEnd;
    private final int aftermathStart;
    private final int aftermathEnd;

    /**
     * Reused by dustHeight so that no position object is allocated for each sampled point.
     */
    private final BlockPos.MutableBlockPos scratchPos = new BlockPos.MutableBlockPos();

    ExplosionEffectInstance(double x, double y, double z, float power, List<DebrisSample> debrisSamples) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.debrisSamples = debrisSamples;
        this.globalScale = EvtaNorClientConfig.EFFECT_SCALE.get().floatValue();
        this.powerScale = ExplosionVfxMath.powerScale(power, EvtaNorClientConfig.MAX_POWER_SCALE.get());

        // Example: with powerScale 1 and global scale 1 the factor is 1.1, so a 20-tick fireball
        // lasts 22 ticks.
        this.fireballEnd = scaleDuration(EvtaNorClientConfig.FIREBALL_DURATION_TICKS.get());
        this.shockwaveEnd = scaleDuration(EvtaNorClientConfig.SHOCKWAVE_DURATION_TICKS.get());
        this.smokeStart = 0;
        this.smokeEnd = scaleDuration(EvtaNorClientConfig.SMOKE_DURATION_TICKS.get());
        this.embersEnd = scaleDuration(EvtaNorClientConfig.EMBERS_DURATION_TICKS.get());
        this.aftermathStart = smokeEnd;
        // The effect is removed at aftermathEnd, so a fireball or shockwave configured longer than
        // both smoke and embers is cut off there.
        this.aftermathEnd = Math.max(smokeEnd, embersEnd);
    }

    boolean isFinished() {
        return age >= aftermathEnd;
    }

    void tick(ClientLevel level, ParticleBudget budget) {
        // If earlier effects have already spent this tick's budget, this effect still ages, so its
        // layers are skipped for that tick rather than delayed.
        if (isFinished() || !budget.canSpawn()) {
            age++;
            return;
        }

        RandomSource random = level.random;

        // age <= 1 fires the flash on the first two ticks; emitFlash uses a larger base count on
        // tick 0.
        if (EvtaNorClientConfig.FLASH_ENABLED.get() && age <= 1) {
            emitFlash(level, random, budget);
        }
        if (EvtaNorClientConfig.FIREBALL_ENABLED.get() && age < fireballEnd) {
            emitFireball(level, random, budget);
        }
        if (EvtaNorClientConfig.SHOCKWAVE_ENABLED.get() && age < shockwaveEnd) {
            // The ground dust burst rides on the shockwave switch and fires only on tick 0.
            if (age == 0) {
                emitDustBurst(level, random, budget);
            }
            emitShockwave(level, random, budget);
        }
        if (EvtaNorClientConfig.DEBRIS_ENABLED.get() && !debrisBurstDone) {
            emitDebrisBurst(level, random, budget);
            debrisBurstDone = true;
        }
        if (EvtaNorClientConfig.SMOKE_ENABLED.get() && age >= smokeStart && age < smokeEnd) {
            emitSmoke(level, random, budget);
        }
        if (EvtaNorClientConfig.EMBERS_ENABLED.get() && age < embersEnd) {
            emitEmbers(level, random, budget);
        }

        age++;
    }

    private void emitFlash(ClientLevel level, RandomSource random, ParticleBudget budget) {
        float intensity = EvtaNorClientConfig.FLASH_INTENSITY.get().floatValue();
        // The base count is 5 on tick 0 and 2 on tick 1, scaled by power, flash intensity and
        // global scale.
        int count = budget.take(ExplosionVfxMath.scaledCount(age == 0 ? 5.0 : 2.0, powerScale, intensity, globalScale, 10));
        for (int i = 0; i < count; i++) {
            ParticleEmitter.flash(
                    level,
                    x + ParticleEmitter.gaussian(random, 0.15 * powerScale),
                    y + ParticleEmitter.gaussian(random, 0.1 * powerScale),
                    z + ParticleEmitter.gaussian(random, 0.15 * powerScale),
                    0,
                    0,
                    0);
        }
    }

    private void emitFireball(ClientLevel level, RandomSource random, ParticleBudget budget) {
        float intensity = EvtaNorClientConfig.FIREBALL_INTENSITY.get().floatValue();
        float t = (float) age / Math.max(1, fireballEnd);
        // Full strength for the first 40% of the duration, then a linear fall to 0 at the end; for
        // example t = 0.7 gives 1 - 0.3/0.6 = 0.5.
        float strength = t < 0.4f ? 1f : Math.max(0f, 1f - (t - 0.4f) / 0.6f);
        // The radius grows from 0.2 to 1.0 of power * 0.22 * globalScale and reaches full size at
        // t ≈ 0.45; for example power 4 and scale 1 give a full radius of 0.88.
        float radius = power * 0.22f * globalScale * ExplosionVfxMath.lerp(0.2f, 1.0f, Math.min(1f, t * 2.2f));

        int count = budget.take(ExplosionVfxMath.scaledCount(18f * strength, powerScale, intensity, globalScale, 42));
        for (int i = 0; i < count; i++) {
            double theta = random.nextDouble() * Math.PI * 2.0;
            double phi = random.nextDouble() * Math.PI;
            double nx = Math.sin(phi) * Math.cos(theta);
            // The absolute cosine plus 0.15 keeps the vertical component between 0.15 and 0.85, so
            // every particle moves upward; the vector is not unit length.
            double ny = Math.abs(Math.cos(phi)) * 0.7 + 0.15;
            double nz = Math.sin(phi) * Math.sin(theta);

            double speed = ParticleEmitter.range(random, 0.12, 0.35) * powerScale;
            ParticleEmitter.fireball(
                    level,
                    x + nx * radius * 0.35,
                    y + ny * radius * 0.25,
                    z + nz * radius * 0.35,
                    nx * speed,
                    ny * speed,
                    nz * speed);
        }
    }

    private void emitDustBurst(ClientLevel level, RandomSource random, ParticleBudget budget) {
        int count = budget.take(ExplosionVfxMath.scaledCount(28.0, powerScale, 1.2, globalScale, 60));
        for (int i = 0; i < count; i++) {
            double ox = ParticleEmitter.gaussian(random, power * 0.35 * globalScale);
            double oz = ParticleEmitter.gaussian(random, power * 0.35 * globalScale);
            double px = x + ox;
            double pz = z + oz;
            double py = dustHeight(level, px, pz) + ParticleEmitter.range(random, 0.05, 0.35);
            // Velocity is proportional to the offset, so dust moves outward from the centre, and
            // farther-flung particles move faster.
            double vx = ox * 0.04;
            double vz = oz * 0.04;
            ParticleEmitter.shockDust(level, px, py, pz, vx, 0.03, vz);
            // Each even index also spends one extra budget unit on a vanilla particle, so the
            // burst can use more than count. Only even i reach vanillaDust, so kind % 4 is 0 or 2:
            // cloud or white ash.
            if ((i & 1) == 0 && budget.take(1) > 0) {
                ParticleEmitter.vanillaDust(level, px, py, pz, vx, 0.02, vz, i);
            }
        }
    }

    private void emitShockwave(ClientLevel level, RandomSource random, ParticleBudget budget) {
        float speed = EvtaNorClientConfig.SHOCKWAVE_SPEED.get().floatValue();
        float t = (float) age / Math.max(1, shockwaveEnd);
        // The ring expands linearly. With power 4, scale 1 and speed 1 it runs from 0.56 blocks at
        // the start to 3.08 at the end.
        float radius = power * 0.70f * globalScale * speed * ExplosionVfxMath.lerp(0.2f, 1.1f, t);
        float fade = 1f - t;
        int points = budget.take(ExplosionVfxMath.scaledCount(22f * fade, powerScale, 1.15, globalScale, 48));
        // Returning here also avoids dividing by zero when computing the angular step.
        if (points <= 0) {
            return;
        }

        double height = EvtaNorClientConfig.SHOCKWAVE_HEIGHT.get();
        double step = Math.PI * 2.0 / points;
        // The ring rotates by 0.13 rad per tick, so its points do not land at the same angles on
        // every tick.
        double phase = age * 0.13;
        for (int i = 0; i < points; i++) {
            double angle = phase + i * step;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            double py = dustHeight(level, px, pz) + height;
            double ox = Math.cos(angle) * 0.22 * powerScale * speed;
            double oz = Math.sin(angle) * 0.22 * powerScale * speed;
            ParticleEmitter.shockDust(level, px, py, pz, ox, 0.025, oz);
            // As in the dust burst, every other point spends one more budget unit on a vanilla
            // dust particle placed slightly higher and moving at half the speed.
            if ((i % 2) == 0 && budget.take(1) > 0) {
                ParticleEmitter.vanillaDust(level, px, py + 0.05, pz, ox * 0.5, 0.015, oz * 0.5, i);
            }
        }
    }

    private void emitDebrisBurst(ClientLevel level, RandomSource random, ParticleBudget budget) {
        if (debrisSamples.isEmpty()) {
            return;
        }

        float amount = EvtaNorClientConfig.DEBRIS_AMOUNT.get().floatValue();
        float speed = EvtaNorClientConfig.DEBRIS_SPEED.get().floatValue();
        // Every sample gets at least one chip, even when scaledCount rounds to zero.
        int perBlock = Math.max(1, ExplosionVfxMath.scaledCount(2.5, powerScale, amount, globalScale, 5));
        // The whole burst is capped at 80 and requested from the budget once. Samples are served
        // in list order, so a partial grant leaves the later samples with no chips.
        int totalWanted = Math.min(debrisSamples.size() * perBlock, 80);
        int granted = budget.take(totalWanted);
        if (granted <= 0) {
            return;
        }

        int spawned = 0;
        for (DebrisSample sample : debrisSamples) {
            if (spawned >= granted) {
                break;
            }
            BlockPos pos = sample.pos();
            double bx = pos.getX() + 0.5;
            double by = pos.getY() + 0.5;
            double bz = pos.getZ() + 0.5;

            int chips = Math.min(perBlock, granted - spawned);
            for (int c = 0; c < chips; c++) {
                double dx = bx - x;
                double dy = by - y;
                double dz = bz - z;
                double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // A block centred on the explosion has no direction, so a random horizontal
                // direction with an upward bias is used instead. Setting len to 1 makes the
                // division below leave that direction unchanged.
                if (len < 0.001) {
                    len = 1.0;
                    dx = ParticleEmitter.gaussian(random, 1.0);
                    dy = 0.5;
                    dz = ParticleEmitter.gaussian(random, 1.0);
                }
                dx /= len;
                dy /= len;
                dz /= len;

                double throwSpeed = ParticleEmitter.range(random, 0.08, 0.22) * powerScale * speed;
                double vx = dx * throwSpeed + ParticleEmitter.gaussian(random, 0.04 * speed);
                // The upward speed is floored at 0.06, so chips from blocks below the centre still
                // pop up.
                double vy = Math.max(0.06, dy * throwSpeed * 0.6 + ParticleEmitter.range(random, 0.08, 0.22) * speed);
                double vz = dz * throwSpeed + ParticleEmitter.gaussian(random, 0.04 * speed);

                ParticleEmitter.debris(
                        level,
                        sample.state(),
                        bx + ParticleEmitter.gaussian(random, 0.2),
                        by + ParticleEmitter.gaussian(random, 0.2),
                        bz + ParticleEmitter.gaussian(random, 0.2),
                        vx,
                        vy,
                        vz);
                spawned++;
            }
        }
    }

    private void emitSmoke(ClientLevel level, RandomSource random, ParticleBudget budget) {
        float density = EvtaNorClientConfig.SMOKE_DENSITY.get().floatValue();
        float t = (float) age / Math.max(1, smokeEnd);
        float fade = 1f - t;
        float radius = power * 0.22f * globalScale;

        // The base count is 8 on tick 0 and 4 afterward, multiplied by a fade that falls linearly
        // to zero at smokeEnd.
        int count = budget.take(ExplosionVfxMath.scaledCount((age == 0 ? 8 : 4) * fade, powerScale, density, globalScale, 14));
        for (int i = 0; i < count; i++) {
            double ox = ParticleEmitter.gaussian(random, radius);
            // The spawn height above the centre runs from 0.1 to 0.9 + 0.4 * powerScale, so
            // stronger blasts start their smoke higher.
            double oy = ParticleEmitter.range(random, 0.1, 0.9 + powerScale * 0.4);
            double oz = ParticleEmitter.gaussian(random, radius);
            double vy = ParticleEmitter.range(random, 0.02, 0.06);
            ParticleEmitter.vanillaSmoke(
                    level,
                    x + ox,
                    y + oy,
                    z + oz,
                    ParticleEmitter.gaussian(random, 0.01),
                    vy,
                    ParticleEmitter.gaussian(random, 0.01),
                    i % 3 == 0 ? 0 : 1);
        }
    }

    private void emitEmbers(ClientLevel level, RandomSource random, ParticleBudget budget) {
        float amount = EvtaNorClientConfig.EMBERS_AMOUNT.get().floatValue();
        // Falls linearly from 1 to 0 over the ember duration and scales the count down.
        float life = 1f - (float) age / Math.max(1, embersEnd);
        float core = 0.4f * powerScale * globalScale;
        int count = budget.take(ExplosionVfxMath.scaledCount(10f * life, powerScale, amount, globalScale, 30));
        for (int i = 0; i < count; i++) {
            ParticleEmitter.ember(
                    level,
                    x + ParticleEmitter.gaussian(random, core),
                    y + ParticleEmitter.range(random, 0, core * 1.3),
                    z + ParticleEmitter.gaussian(random, core),
                    ParticleEmitter.gaussian(random, 0.08),
                    ParticleEmitter.range(random, 0.04, 0.16),
                    ParticleEmitter.gaussian(random, 0.08));
        }
    }

    /**
     * Gives the y value to place ground effects at a column. It falls back to the explosion y when
     * the chunk is not loaded, or when the ground lies more than 0.75 below y. Example: with y =
     * 64 and ground 62, 62 < 63.25, so it returns 64. Ground above y is used as is, so dust
     * follows higher terrain.
     */
    private double dustHeight(ClientLevel level, double px, double pz) {
        int ix = Mth.floor(px);
        int iz = Mth.floor(pz);
        scratchPos.set(ix, Mth.floor(y), iz);
        if (!level.hasChunkAt(scratchPos)) {
            return y;
        }
        double ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
        if (ground < y - 0.75) {
            return y;
        }
        return ground;
    }

    private int scaleDuration(int baseTicks) {
        // The duration factor is 0.75 + 0.35 * powerScale, times global scale. The floor of 1
        // keeps the age / duration ratios finite. Example: base 40 with powerScale 2 gives 58.
        return Math.max(1, Math.round(baseTicks * (0.75f + 0.35f * powerScale) * globalScale));
    }
}
