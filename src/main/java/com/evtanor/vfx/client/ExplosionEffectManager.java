/*
 * Keeps a first-in, first-out queue of running explosion effects on the client. play adds one
 * effect unless the feature is off, no level is loaded or the camera is too far away, evicting the
 * oldest effects when the queue is full. clientTick resets one shared particle budget and then
 * ticks each effect oldest first, removing finished ones during iteration. If the level is gone,
 * every effect is dropped.
 */
package com.evtanor.vfx.client;

import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.vfx.DebrisSample;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Client singleton orchestrating server-triggered explosion VFX.
 */
public final class ExplosionEffectManager {
    public static final ExplosionEffectManager INSTANCE = new ExplosionEffectManager();

    private final Deque<ExplosionEffectInstance> active = new ArrayDeque<>(8);
    private final ParticleBudget budget = new ParticleBudget();

    private ExplosionEffectManager() {}

    public void play(double x, double y, double z, float power, List<DebrisSample> debrisSamples) {
        if (!EvtaNorClientConfig.ENABLED.get()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        // The client cutoff adds 6 per unit of power, where the server's send range adds 8; power
        // 4 gives 120 here against 128 for sending.
        double maxDist = 96.0 + power * 6.0;
        if (camera.distanceToSqr(x, y, z) > maxDist * maxDist) {
            return;
        }

        int maxActive = EvtaNorClientConfig.MAX_ACTIVE_EFFECTS.get();
        // Evicts the oldest effects until there is room, so lowering the configured limit can
        // remove several at once.
        while (active.size() >= maxActive) {
            active.pollFirst();
        }

        // The samples are copied, so later changes to the caller's list cannot reach the running
        // effect.
        List<DebrisSample> samples = debrisSamples.isEmpty() ? List.of() : new ArrayList<>(debrisSamples);
        active.addLast(new ExplosionEffectInstance(x, y, z, power, samples));
    }

    public void clientTick() {
        if (active.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) {
            active.clear();
            return;
        }

        // The budget is reset once before any effect ticks, so the older effects at the front of
        // the queue get first claim on it.
        budget.reset(EvtaNorClientConfig.MAX_PARTICLES_PER_TICK.get());
        Iterator<ExplosionEffectInstance> it = active.iterator();
        while (it.hasNext()) {
            ExplosionEffectInstance effect = it.next();
            effect.tick(level, budget);
            if (effect.isFinished()) {
                it.remove();
            }
        }
    }

    public void clear() {
        active.clear();
    }
}
