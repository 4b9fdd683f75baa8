/*
 * A thin client-side entry point that forwards the explosion parameters and debris samples
 * unchanged to the shared effect manager.
 */
package com.evtanor.vfx.client;

import com.evtanor.vfx.DebrisSample;

import java.util.List;

/** Only call from client-side packet handlers / {@link com.evtanor.vfx.ExplosionVfxClientBridge}. */
public final class ClientExplosionVfx {
    private ClientExplosionVfx() {}

    public static void play(double x, double y, double z, float power, List<DebrisSample> debrisSamples) {
        ExplosionEffectManager.INSTANCE.play(x, y, z, power, debrisSamples);
    }
}
