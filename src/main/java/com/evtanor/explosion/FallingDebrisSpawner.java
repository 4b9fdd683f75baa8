/*
 * Turns part of the inner crater into flying debris in two stages. While the detonation event
 * runs, prepare picks eligible full solid blocks near the center, shuffles and caps that sample,
 * takes each chosen position out of the event's affected list so the explosion does not break it,
 * clears it to air, and records its state and launch velocity. On the scheduled tick,
 * spawnDeferred puts each recorded block back and launches it as a FallingBlockEntity that hurts
 * entities and can drop as an item.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Converts a subset of inner-crater destroyed solids into {@link FallingBlockEntity} debris.
 */
public final class FallingDebrisSpawner
{
    /**
     * 18 is Block.UPDATE_CLIENTS (2) plus UPDATE_KNOWN_SHAPE (16): clients see the change, but
     * neighbour shape updates are skipped.
     */
    private static final int QUIET_FLAGS = 18;
    private static final double MAX_UPWARD_SPEED = 0.38D;
    private static final double MAX_HORIZONTAL_SPEED = 0.55D;

    private FallingDebrisSpawner()
    {
    }

    public record DebrisPiece(
        BlockPos pos,
        BlockState state,
        double vx,
        double vy,
        double vz,
        float damagePerBlock,
        int maxDamage)
    {
    }

    public record DebrisJob(
        ServerLevel level,
        List<DebrisPiece> pieces,
        long scheduledTick)
    {
    }

    /**
     * Selects a capped sample of inner-crater solids, clears them, records velocities.
     * Entities are spawned later via {@link #spawnDeferred(DebrisJob)}.
     */
    public static DebrisJob prepare(
        ExplosionEvent.Detonate event,
        ServerLevel level,
        Vec3 center,
        float power,
        long spawnTick)
    {
        if (!EvtaNorConfig.DEBRIS_ENABLED.get())
        {
            // Each no-debris case returns null rather than an empty job, and the listener
            // schedules only non-null jobs.
            return null;
        }

        List<BlockPos> affected = event.getAffectedBlocks();
        if (affected.isEmpty())
        {
            return null;
        }

        double maxDistSq = 0.0D;
        for (BlockPos pos : affected)
        {
            maxDistSq = Math.max(maxDistSq, center.distanceToSqr(Vec3.atCenterOf(pos)));
        }

        double craterRadius = Math.sqrt(maxDistSq);
        if (craterRadius < 0.5D)
        {
            craterRadius = Math.max(2.0D, power);
        }

        // Example: a crater radius of 6 and a fraction of 0.5 give an inner limit of 3, compared
        // as 9 against squared distances.
        double innerLimit = craterRadius * EvtaNorConfig.DEBRIS_INNER_RADIUS_FRACTION.get();
        double innerLimitSq = innerLimit * innerLimit;

        List<BlockPos> eligible = new ArrayList<>();

        for (BlockPos pos : affected)
        {
            if (center.distanceToSqr(Vec3.atCenterOf(pos)) > innerLimitSq)
            {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            if (!isDebrisCandidate(level, pos, state))
            {
                continue;
            }

            eligible.add(pos.immutable());
        }

        if (eligible.isEmpty())
        {
            return null;
        }

        RandomSource random = level.getRandom();
        // The shuffle makes the capped sample a random subset instead of the first positions in
        // list order.
        Collections.shuffle(eligible, new Random(random.nextLong()));

        int cap = EvtaNorConfig.DEBRIS_MAX_ENTITIES.get();
        // Yields at least one piece and at most the cap and the eligible count. Example: 40
        // eligible, a fraction of 0.25 and a cap of 32 give ceil(10.0) = 10, while 3 eligible with
        // a fraction of 0.1 give ceil(0.3) = 1.
        int sampleTarget = Math.min(
            cap,
            Math.max(1, (int) Math.ceil(eligible.size() * EvtaNorConfig.DEBRIS_SAMPLE_FRACTION.get()))
        );
        sampleTarget = Math.min(sampleTarget, eligible.size());

        float damagePer = EvtaNorConfig.DEBRIS_DAMAGE_PER_BLOCK.get().floatValue() + power * 0.2F;
        int maxDamage = EvtaNorConfig.DEBRIS_MAX_FALL_DAMAGE.get();

        List<DebrisPiece> pieces = new ArrayList<>(sampleTarget);

        for (int i = 0; i < sampleTarget; i++)
        {
            BlockPos pos = eligible.get(i);
            BlockState state = level.getBlockState(pos);
            if (!isDebrisCandidate(level, pos, state))
            {
                continue;
            }

            // Taking the position out of the event list keeps the explosion from breaking and
            // dropping this block, which becomes debris instead.
            removeFromAffected(affected, pos);

            BlockState launchState = state;
            if (launchState.hasProperty(BlockStateProperties.WATERLOGGED))
            {
                launchState = launchState.setValue(BlockStateProperties.WATERLOGGED, false);
            }

            level.setBlock(pos, Blocks.AIR.defaultBlockState(), QUIET_FLAGS);

            // Heading is the horizontal unit vector from the center to the block center. A block
            // straight above or below the center gets a random heading so it still moves sideways.
            double dx = pos.getX() + 0.5D - center.x;
            double dz = pos.getZ() + 0.5D - center.z;
            double horiz = Math.sqrt(dx * dx + dz * dz);
            if (horiz < 1.0E-4D)
            {
                double angle = random.nextDouble() * Math.PI * 2.0D;
                dx = Math.cos(angle);
                dz = Math.sin(angle);
                horiz = 1.0D;
            }
            else
            {
                dx /= horiz;
                dz /= horiz;
            }

            // Example: power 4 gives 0.36 plus up to 0.1 of random, while power 8 starts at 0.50
            // and is capped at 0.55. Each axis then gets up to ±0.02 of jitter, and vy lies
            // between 0.22 and 0.34.
            double speed = Math.min(MAX_HORIZONTAL_SPEED, 0.22D + power * 0.035D + random.nextDouble() * 0.1D);
            double vx = dx * speed + (random.nextDouble() - 0.5D) * 0.04D;
            double vz = dz * speed + (random.nextDouble() - 0.5D) * 0.04D;
            double vy = Math.min(MAX_UPWARD_SPEED, 0.22D + random.nextDouble() * 0.12D);

            pieces.add(new DebrisPiece(pos, launchState, vx, vy, vz, damagePer, maxDamage));
        }

        if (pieces.isEmpty())
        {
            return null;
        }

        return new DebrisJob(level, pieces, spawnTick);
    }

    public static void spawnDeferred(DebrisJob job)
    {
        ServerLevel level = job.level();
        if (level == null || level.isClientSide())
        {
            return;
        }

        for (DebrisPiece piece : job.pieces())
        {
            BlockPos pos = piece.pos();
            // A piece is skipped if its chunk is unloaded or something solid now fills the spot,
            // so debris never overwrites a block placed after the crater was cleared.
            if (!level.isLoaded(pos))
            {
                continue;
            }

            BlockState current = level.getBlockState(pos);
            if (!current.isAir() && !current.canBeReplaced())
            {
                continue;
            }

            BlockState state = piece.state();
            level.setBlock(pos, state, QUIET_FLAGS);

            FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, state);
            configure(falling, piece);
            falling.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            falling.setDeltaMovement(piece.vx(), piece.vy(), piece.vz());
        }
    }

    private static void configure(FallingBlockEntity falling, DebrisPiece piece)
    {
        falling.setHurtsEntities(piece.damagePerBlock(), piece.maxDamage());
        // Lets the block drop as an item when the falling entity cannot settle as a block.
        falling.dropItem = true;
    }

    /**
     * Accepts only full-collision blocks without fluid or a block entity, other than bedrock,
     * reinforced deepslate and states that BlastOcclusion.isDenseShield accepts, so containers are
     * never launched.
     */
    private static boolean isDebrisCandidate(ServerLevel level, BlockPos pos, BlockState state)
    {
        if (state.isAir() || !state.getFluidState().isEmpty())
        {
            return false;
        }

        if (state.is(Blocks.BEDROCK) || state.is(Blocks.REINFORCED_DEEPSLATE))
        {
            return false;
        }

        if (BlastOcclusion.isDenseShield(state))
        {
            return false;
        }

        if (level.getBlockEntity(pos) != null)
        {
            return false;
        }

        return state.isCollisionShapeFullBlock(level, pos);
    }

    private static void removeFromAffected(List<BlockPos> affected, BlockPos target)
    {
        Iterator<BlockPos> it = affected.iterator();
        while (it.hasNext())
        {
            if (it.next().equals(target))
            {
                it.remove();
                return;
            }
        }
    }
}
