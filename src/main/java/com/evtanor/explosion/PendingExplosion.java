/*
 * Carries one explosion's damage pass across ticks. The constructor fixes the block positions
 * inside the processing sphere from chunks loaded at that moment. Each processTick advances a
 * cursor through them, skips air and blocks too shadowed by shields, and applies
 * DamageCalculator's result through BlockDamageApplier. Once the cursor reaches the end, shield
 * blocks and their neighbours are cracked a single time, and only after that does isComplete
 * report true.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;
import com.evtanor.damage.DamageCalculator;
import com.evtanor.damage.DamageResult;
import com.evtanor.damage.DamageStage;
import com.evtanor.noise.NoiseGenerator;
import com.evtanor.registry.BlockReplacementRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

/**
 * Runtime state for a partially processed explosion.
 */
final class PendingExplosion
{
    private final ExplosionData data;
    private final DamageCalculator calculator = new DamageCalculator();
    private final BlockDamageApplier applier = new BlockDamageApplier();
    private final NoiseGenerator noise;
    private final List<BlockPos> positions;
    /**
     * Keyed by BlockPos.asLong so each position's shield transmission is computed only once.
     */
    private final Map<Long, Float> transmissionCache = new HashMap<>();
    private final Set<Long> shields;

    private int cursor = 0;
    private boolean shieldsCracked = false;

    PendingExplosion(ExplosionData data)
    {
        this.data = data;
        this.noise = new NoiseGenerator(data.noiseSeed());
        this.positions = buildPositionList(data);
        this.shields = data.shieldPositions();
        // With no shields, or with shielding turned off, there is nothing to crack, so the job
        // counts as cracked from the start.
        this.shieldsCracked = shields.isEmpty() || !EvtaNorConfig.SHIELD_ENABLED.get();
    }

    boolean isComplete()
    {
        return cursor >= positions.size() && shieldsCracked;
    }

    /**
     * @return number of units of budget consumed
     */
    int processTick(int budget)
    {
        ServerLevel level = data.level();
        if (level == null || level.isClientSide())
        {
            // Without a usable server level the job is marked finished at no cost, so the
            // processor drops it.
            cursor = positions.size();
            shieldsCracked = true;
            return 0;
        }

        int processed = 0;
        Vec3 center = data.center();
        double radius = data.processingRadius();

        while (cursor < positions.size() && processed < budget)
        {
            BlockPos pos = positions.get(cursor++);
            // Every visited position costs one unit, air and shadowed ones included, so the budget
            // limits visits, not changes.
            processed++;

            BlockState state = level.getBlockState(pos);
            if (state.isAir())
            {
                continue;
            }

            float transmission = transmissionFor(level, center, pos);
            // Positions getting less than 8% of the blast through shields take no damage.
            if (transmission < 0.08F)
            {
                continue;
            }

            DamageResult result = calculator.calculate(
                pos,
                center,
                data.power(),
                radius,
                noise,
                data.largeExplosion(),
                state,
                transmission,
                data.terrainBlast()
            );

            if (result.affectsBlock())
            {
                applier.apply(level, pos, state, result);
            }
        }

        // Cracking runs on the tick the last position is visited and costs one extra unit.
        // Example: 50 positions left with a budget of 50 returns 51.
        if (cursor >= positions.size() && !shieldsCracked)
        {
            crackShields(level);
            shieldsCracked = true;
            processed++;
        }

        return processed;
    }

    private float transmissionFor(ServerLevel level, Vec3 center, BlockPos pos)
    {
        if (!EvtaNorConfig.SHIELD_ENABLED.get() || shields.isEmpty())
        {
            return 1.0F;
        }

        return transmissionCache.computeIfAbsent(
            pos.asLong(),
            k -> BlastOcclusion.transmission(level, center, pos, shields)
        );
    }

    /** Cracks the shield blocks and their direct neighbours once all positions are processed. */
    private void crackShields(ServerLevel level)
    {
        if (!EvtaNorConfig.SHIELD_ENABLED.get() || shields.isEmpty())
        {
            return;
        }

        BlockReplacementRegistry registry = BlockReplacementRegistry.get();

        // Each shield gets 3 crack steps and each of its six neighbours gets 2, so a neighbour
        // shared by two shields is cracked twice. Only states registered in
        // BlockReplacementRegistry change.
        for (long key : shields)
        {
            BlockPos pos = BlockPos.of(key);
            forceCrack(level, registry, pos, 3);

            for (Direction dir : Direction.values())
            {
                forceCrack(level, registry, pos.relative(dir), 2);
            }
        }
    }

    private void forceCrack(ServerLevel level, BlockReplacementRegistry registry, BlockPos pos, int steps)
    {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !registry.isRegistered(state))
        {
            return;
        }

        // Skips DamageCalculator and hands the applier a fixed STAGE_TWO result with the given
        // step count.
        applier.apply(level, pos, state, new DamageResult(DamageStage.STAGE_TWO, steps));
    }

    private static List<BlockPos> buildPositionList(ExplosionData data)
    {
        Vec3 center = data.center();
        double radius = data.processingRadius();
        // The bounding cube uses the radius rounded up and is clamped vertically to the build
        // height. A block is kept when its center lies within the exact radius. Example: radius
        // 2.5 around (0.5, 64.5, 0.5) keeps (2, 64, 0) at distance 2 but drops (2, 65, 2) at
        // distance 3.
        int iRadius = (int) Math.ceil(radius);

        int cx = (int) Math.floor(center.x);
        int cy = (int) Math.floor(center.y);
        int cz = (int) Math.floor(center.z);

        int minX = cx - iRadius;
        int maxX = cx + iRadius;
        int minY = Math.max(levelMinY(data.level()), cy - iRadius);
        int maxY = Math.min(levelMaxY(data.level()), cy + iRadius);
        int minZ = cz - iRadius;
        int maxZ = cz + iRadius;

        double radiusSq = radius * radius;
        List<BlockPos> result = new ArrayList<>(estimateBlockCount(radius));
        ServerLevel level = data.level();

        // The arithmetic shift floors toward negative infinity, so x = -1 falls in chunk -1, not
        // 0.
        int minChunkX = minX >> 4;
        int maxChunkX = maxX >> 4;
        int minChunkZ = minZ >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++)
        {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++)
            {
                // getChunkNow returns only chunks that are already loaded, so the scan never loads
                // chunks, and unloaded parts of the sphere stay out for the whole job.
                LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
                if (chunk == null)
                {
                    continue;
                }

                int localMinX = Math.max(minX, chunkX << 4);
                int localMaxX = Math.min(maxX, (chunkX << 4) + 15);
                int localMinZ = Math.max(minZ, chunkZ << 4);
                int localMaxZ = Math.min(maxZ, (chunkZ << 4) + 15);

                for (int x = localMinX; x <= localMaxX; x++)
                {
                    for (int y = minY; y <= maxY; y++)
                    {
                        for (int z = localMinZ; z <= localMaxZ; z++)
                        {
                            double dx = x + 0.5D - center.x;
                            double dy = y + 0.5D - center.y;
                            double dz = z + 0.5D - center.z;
                            if (dx * dx + dy * dy + dz * dz <= radiusSq)
                            {
                                result.add(new BlockPos(x, y, z));
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    private static int levelMinY(ServerLevel level)
    {
        return level.getMinBuildHeight();
    }

    private static int levelMaxY(ServerLevel level)
    {
        // getMaxBuildHeight is exclusive, so one less gives the topmost usable y.
        return level.getMaxBuildHeight() - 1;
    }

    /** Rough capacity hint: a fraction of the sphere volume (4/3 * pi * r^3). */
    private static int estimateBlockCount(double radius)
    {
        // Example: radius 10 gives about 4189 times 0.4, a capacity of 1675, and the list still
        // grows past that if needed.
        return (int) (4.0D / 3.0D * Math.PI * radius * radius * radius * 0.4D);
    }
}
