/*
 * Decides whether one block near an explosion is damaged and to which stage. calculate drops
 * blocks that are unregistered, almost fully shielded, out of radius, or soil when the blast is
 * not a terrain blast. It then builds an intensity from distance falloff, explosion power and
 * transmission, and compares a positional roll with a scar chance. Near the centre of a large
 * blast a rare roll can turn the block into coal or magma; otherwise pickStage picks stage one,
 * stage two or fire. Every roll is taken from the noise object at the block's coordinates or fixed
 * offsets of them, not from a random source.
 */
package com.evtanor.damage;

import com.evtanor.config.EvtaNorConfig;
import com.evtanor.explosion.SoilBlocks;
import com.evtanor.noise.NoiseGenerator;
import com.evtanor.registry.BlockReplacementRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class DamageCalculator {
    private final BlockReplacementRegistry registry = BlockReplacementRegistry.get();

    /**
     * Treats the block as fully exposed (transmission 1.0) and as hit by a terrain blast, so soil
     * is not excluded up front.
     */
    public DamageResult calculate(BlockPos pos, Vec3 center, float power, double maxRadius, NoiseGenerator noise, boolean largeExplosion, BlockState currentState) {
        return calculate(pos, center, power, maxRadius, noise, largeExplosion, currentState, 1.0F, true);
    }

    public DamageResult calculate(BlockPos pos, Vec3 center, float power, double maxRadius, NoiseGenerator noise, boolean largeExplosion, BlockState currentState, float transmission, boolean terrainBlast) {
        if (!registry.isRegistered(currentState)) {
            return DamageResult.NONE;
        }
        // Transmission under 0.08 counts as fully shielded and ends the calculation before any
        // noise is sampled.
        if (transmission < 0.08F) {
            return DamageResult.NONE;
        }

        // Soil is only damaged by terrain blasts, and only close to the explosion's height
        // (checked below).
        boolean soil = SoilBlocks.isSoil(currentState);
        if (soil && !terrainBlast) {
            return DamageResult.NONE;
        }

        // Distance is measured to the block's centre, hence the 0.5 offsets.
        double dx = pos.getX() + 0.5D - center.x;
        double dy = pos.getY() + 0.5D - center.y;
        double dz = pos.getZ() + 0.5D - center.z;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance > maxRadius) {
            return DamageResult.NONE;
        }
        // Soil more than 3 blocks above or below the centre is skipped even when it is inside the
        // radius.
        if (soil && Math.abs(dy) > 3.0D) {
            return DamageResult.NONE;
        }

        double normalizedDistance = distance / maxRadius;
        double proximity = 1.0D - normalizedDistance;
        // Proximity is 1 at the centre and 0 at the edge. Example: distance 3 with maxRadius 6
        // gives proximity 0.5, which becomes 0.25 with exponent 2.
        double distanceFactor = Math.pow(proximity, EvtaNorConfig.DISTANCE_FALLOFF_EXPONENT.get());
        double patch = noise.samplePatch(pos.getX(), pos.getY(), pos.getZ());
        double noiseInfluence = EvtaNorConfig.NOISE_INFLUENCE.get();
        // Blends a constant 1 with the noise patch: influence 0 ignores the noise, and influence 1
        // uses the patch value alone.
        double cluster = (1.0D - noiseInfluence) + noiseInfluence * patch;

        // Power 4 gives 0.7 + 0.4 = 1.1. From power 6.5 upward the value is held at 1.35, and the
        // config factor is applied after that cap.
        double powerScale = Math.min(1.35D, 0.7D + power * 0.10D) * EvtaNorConfig.EXPLOSION_POWER_FACTOR.get();
        // Intensity stays within 1 both here and after the large-explosion boost, so config values
        // stay comparable to a 0..1 scale.
        double intensity = Math.min(1.0D, distanceFactor * powerScale * transmission);
        if (largeExplosion) {
            intensity = Math.min(1.0D, intensity * EvtaNorConfig.LARGE_EXPLOSION_DAMAGE_BOOST.get());
        }

        if (intensity < EvtaNorConfig.MIN_DAMAGE_INTENSITY.get()) {
            return DamageResult.NONE;
        }

        // The scar chance grows with intensity and with the noise cluster, and it is limited by
        // MAX_SCAR_CHANCE.
        double scarChance = (EvtaNorConfig.BASE_SCAR_CHANCE.get() * intensity) * cluster;
        scarChance = Math.min(EvtaNorConfig.MAX_SCAR_CHANCE.get(), scarChance);
        double roll = noise.hash01(pos.getX(), pos.getY(), pos.getZ());
        // No damage when the roll is at or above the chance, so a scar chance of 0 never damages a
        // block.
        if (roll >= scarChance) {
            return DamageResult.NONE;
        }

        // Only in the inner 28% of the radius of a large blast, and only where more than half the
        // blast gets through.
        if (largeExplosion && normalizedDistance < 0.28D && transmission > 0.50F) {
            // The shifted coordinates keep this roll separate from pickStage's hash01B roll at the
            // same block.
            double rare = noise.hash01B(pos.getX() + 17, pos.getY(), pos.getZ() - 9);
            if (rare < EvtaNorConfig.CHANCE_COAL_BLOCK.get()) {
                return new DamageResult(DamageStage.COAL_BLOCK, 0);
            }
            // The same roll is tested against coal first, so magma only wins when the roll lies
            // between CHANCE_COAL_BLOCK and CHANCE_MAGMA. If CHANCE_MAGMA is not larger than the
            // coal chance, magma never occurs.
            if (rare < EvtaNorConfig.CHANCE_MAGMA.get()) {
                return new DamageResult(DamageStage.MAGMA, 0);
            }
        }

        return pickStage(intensity, largeExplosion, normalizedDistance, noise, pos);
    }

    private DamageResult pickStage(double intensity, boolean largeExplosion, double normalizedDistance, NoiseGenerator noise, BlockPos pos) {
        double stageRoll = noise.hash01B(pos.getX(), pos.getY(), pos.getZ());
        // Example: chance 0.3 at intensity 0.8 gives 0.24, which a large blast raises to 0.288.
        // The result is always limited to 0.45.
        double stageTwoShare = EvtaNorConfig.CHANCE_STAGE_TWO.get() * intensity;
        if (largeExplosion) {
            stageTwoShare *= 1.20D;
        }

        stageTwoShare = Math.min(0.45D, stageTwoShare);
        // The step count follows the roll: 2 for STAGE_TWO and 1 for STAGE_ONE.
        int steps = stageRoll < stageTwoShare ? 2 : 1;
        DamageStage stage = steps == 2 ? DamageStage.STAGE_TWO : DamageStage.STAGE_ONE;

        // Fire is only possible in the inner 35% of the radius and above intensity 0.35. It keeps
        // the step count, so the block is still degraded before it burns.
        if (normalizedDistance < 0.35D && intensity > 0.35D) {
            double fireRoll = noise.hash01(pos.getX() - 3, pos.getY() + 11, pos.getZ() + 5);
            if (fireRoll < EvtaNorConfig.CHANCE_FIRE.get() * intensity) {
                return new DamageResult(DamageStage.FIRE, steps);
            }
        }

        return new DamageResult(stage, steps);
    }
}
