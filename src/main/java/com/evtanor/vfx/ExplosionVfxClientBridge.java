/*
 * Sends a received explosion VFX packet on to the client effect player. DistExecutor runs the
 * lambda only on the client distribution, so the client classes it names are never loaded on a
 * dedicated server.
 */
package com.evtanor.vfx;

import com.evtanor.network.ExplosionVfxPacket;
import com.evtanor.vfx.client.ClientExplosionVfx;

import java.io.Serializable;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Client-only dispatch target for {@link ExplosionVfxPacket} without loading client classes on dedicated servers. */
public final class ExplosionVfxClientBridge {
    private ExplosionVfxClientBridge() {}

    public static void handle(ExplosionVfxPacket packet) {
        DistExecutor.safeRunWhenOn(
                Dist.CLIENT,
                () -> (DistExecutor.SafeRunnable & Serializable) () -> ClientExplosionVfx.play(packet.x, packet.y, packet.z, packet.power, packet.debrisSamples));
    }
}
