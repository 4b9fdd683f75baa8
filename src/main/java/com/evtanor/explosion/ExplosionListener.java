/*
 * Reacts to each server-side explosion detonation by classifying the blast and handing three kinds
 * of deferred work to the shared ExplosionProcessor: an optional debris job, an optional berm job
 * for the next tick, and an ExplosionData that drives per-block damage after a random delay.
 * Events from a client level are ignored. Power is estimated from how far the affected blocks
 * reach, and that one value feeds debris speeds, the processing radius and the large-explosion
 * flag.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;
import com.evtanor.vfx.ExplosionVfxTrigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Hooks {@link ExplosionEvent.Detonate} and schedules debris, berms and delayed block processing.
 */
public final class ExplosionListener
{
    private final ExplosionProcessor processor;

    public ExplosionListener(ExplosionProcessor processor)
    {
        this.processor = processor;
    }

    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event)
    {
        if (!(event.getLevel() instanceof ServerLevel serverLevel))
        {
            return;
        }

        Explosion explosion = event.getExplosion();
        Vec3 center = explosion.center();
        float power = estimateExplosionPower(explosion);

        // The copy is taken before the shield filter and debris preparation receive the event,
        // because debris preparation removes launched positions from the event's own list.
        List<BlockPos> affectedSnapshot = new ArrayList<>(event.getAffectedBlocks());
        boolean terrainBlast = SoilBlocks.isTerrainBlast(serverLevel, affectedSnapshot, center);
        Set<Long> shields = BlastShieldFilter.apply(event, serverLevel, center);
        long currentTick = serverLevel.getServer().getTickCount();

        FallingDebrisSpawner.DebrisJob debrisJob =
            FallingDebrisSpawner.prepare(event, serverLevel, center, power, currentTick);
        if (debrisJob != null)
        {
            processor.scheduleDebris(debrisJob);
        }

        // Gets the event list after those calls, so blocks turned into debris are no longer in it.
        ExplosionVfxTrigger.broadcast(serverLevel, center, power, event.getAffectedBlocks());

        double processingRadius = power * EvtaNorConfig.PROCESSING_RADIUS_MULTIPLIER.get();
        boolean largeExplosion = power >= EvtaNorConfig.LARGE_EXPLOSION_THRESHOLD.get();

        int delayMin = EvtaNorConfig.PROCESSING_DELAY_MIN.get();
        // Raising max to at least min keeps the range non-empty: min 5 and max 3 give a fixed 5,
        // while min 2 and max 6 draw nextInt(5), giving 2 to 6 ticks inclusive.
        int delayMax = Math.max(delayMin, EvtaNorConfig.PROCESSING_DELAY_MAX.get());
        int delay = delayMin;
        if (delayMax > delayMin)
        {
            delay = delayMin + serverLevel.getRandom().nextInt(delayMax - delayMin + 1);
        }

        // The seed depends only on the center and tick, so blasts at one spot on different ticks
        // get different noise.
        long noiseSeed = Double.doubleToLongBits(center.x)
            ^ Double.doubleToLongBits(center.y)
            ^ Double.doubleToLongBits(center.z)
            ^ (currentTick * 31L);

        boolean buildBerm = EvtaNorConfig.BERM_ENABLED.get() && terrainBlast;
        if (buildBerm)
        {
            processor.scheduleBerm(new BermJob(serverLevel, center, power, largeExplosion, currentTick + 1L));
        }

        ExplosionData data = new ExplosionData(
            serverLevel,
            center,
            power,
            processingRadius,
            currentTick + delay,
            noiseSeed,
            largeExplosion,
            shields,
            buildBerm,
            terrainBlast
        );

        processor.schedule(data);
    }

    /**
     * Takes the distance to the farthest affected block center plus 0.75, never below 2, with 4
     * when nothing is affected. Example: farthest center at 3.25 gives 4.0, and one at 0.5 gives
     * 1.25, raised to 2.
     */
    private static float estimateExplosionPower(Explosion explosion)
    {
        List<BlockPos> affectedBlocks = explosion.getToBlow();
        if (affectedBlocks.isEmpty())
        {
            return 4.0F;
        }

        Vec3 center = explosion.center();
        double maxDistSq = 0.0D;
        for (BlockPos pos : affectedBlocks)
        {
            maxDistSq = Math.max(maxDistSq, center.distanceToSqr(Vec3.atCenterOf(pos)));
        }

        return Math.max(2.0F, (float) Math.sqrt(maxDistSq) + 0.75F);
    }
}
