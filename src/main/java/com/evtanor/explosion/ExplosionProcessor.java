/*
 * Keeps four FIFO queues of deferred explosion work and drains them on the end phase of each
 * server tick. Debris, berm and damage jobs wait until their scheduled tick. Damage jobs then move
 * into an active queue where one per-tick block budget is spent in queue order, so a large blast
 * can span many ticks while later blasts wait behind it.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Schedules explosion jobs and processes a limited number of blocks per server tick.
 * This spreads the work of large radii across several ticks.
 */
public final class ExplosionProcessor
{
    private final Queue<ScheduledJob> waiting = new ArrayDeque<>();
    private final Queue<PendingExplosion> active = new ArrayDeque<>();
    private final Queue<BermJob> bermWaiting = new ArrayDeque<>();
    private final Queue<FallingDebrisSpawner.DebrisJob> debrisWaiting = new ArrayDeque<>();

    public void schedule(ExplosionData data)
    {
        waiting.add(new ScheduledJob(data));
    }

    public void scheduleBerm(BermJob job)
    {
        bermWaiting.add(job);
    }

    public void scheduleDebris(FallingDebrisSpawner.DebrisJob job)
    {
        debrisWaiting.add(job);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        long tick = event.getServer().getTickCount();
        // Debris spawns before berms and damage in the same tick, and a damage job promoted here
        // starts processing in this same call.
        promoteReadyDebris(tick);
        promoteReadyBerms(tick);
        promoteReadyJobs(tick);
        processActiveJobs();
    }

    private void promoteReadyDebris(long currentTick)
    {
        Iterator<FallingDebrisSpawner.DebrisJob> it = debrisWaiting.iterator();
        while (it.hasNext())
        {
            FallingDebrisSpawner.DebrisJob job = it.next();
            if (currentTick >= job.scheduledTick())
            {
                FallingDebrisSpawner.spawnDeferred(job);
                it.remove();
            }
        }
    }

    private void promoteReadyBerms(long currentTick)
    {
        Iterator<BermJob> it = bermWaiting.iterator();
        while (it.hasNext())
        {
            BermJob job = it.next();
            if (currentTick >= job.scheduledTick())
            {
                ServerLevel level = job.level();
                if (level != null && !level.isClientSide())
                {
                    BermBuilder.build(level, job.center(), job.power(), job.largeExplosion());
                }
                it.remove();
            }
        }
    }

    private void promoteReadyJobs(long currentTick)
    {
        // The whole queue is scanned instead of stopping at the first job that is not ready,
        // because random delays mean scheduled ticks are not in insertion order.
        Iterator<ScheduledJob> it = waiting.iterator();
        while (it.hasNext())
        {
            ScheduledJob job = it.next();
            if (currentTick >= job.data.scheduledTick())
            {
                active.add(new PendingExplosion(job.data));
                it.remove();
            }
        }
    }

    private void processActiveJobs()
    {
        // The first active job may use the whole budget. processTick can return one more than it
        // was given when it cracks shields, which drives the budget negative and ends the loop.
        // Example: a budget of 256 and a first job with 200 positions left leave 56 for the next
        // job, or 55 if it cracks.
        int budget = EvtaNorConfig.BLOCKS_PER_TICK.get();
        Iterator<PendingExplosion> it = active.iterator();
        while (it.hasNext() && budget > 0)
        {
            PendingExplosion job = it.next();
            int spent = job.processTick(budget);
            budget -= spent;
            if (job.isComplete())
            {
                it.remove();
            }
        }
    }

    private record ScheduledJob(ExplosionData data)
    {
    }
}
