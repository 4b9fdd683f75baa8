/*
 * Turns a server explosion into one VFX packet and sends it to the nearby players. It picks
 * non-air blocks from the blown-block list, evenly strided and capped at the packet's sample
 * limit, and builds the packet once. It then sends that same packet to each player in the level
 * who is inside a radius that grows with power.
 */
package com.evtanor.vfx;

import com.evtanor.network.EvtaNorNetwork;
import com.evtanor.network.ExplosionVfxPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side VFX trigger: samples blown blocks and sends the effect to nearby players.
 */
public final class ExplosionVfxTrigger {
    private ExplosionVfxTrigger() {}

    public static void broadcast(ServerLevel level, Vec3 center, float power, List<BlockPos> blownBlocks) {
        List<DebrisSample> samples = sampleDebris(level, blownBlocks);
        ExplosionVfxPacket packet = new ExplosionVfxPacket(center.x, center.y, center.z, power, samples);
        // Example: power 4 gives 96 + 32 = 128 blocks; comparing squared values avoids a square
        // root for each player.
        double range = 96.0 + power * 8.0;
        double rangeSq = range * range;
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(center) <= rangeSq) {
                EvtaNorNetwork.CHANNEL.send(packet, PacketDistributor.PLAYER.with(player));
            }
        }
    }

    private static List<DebrisSample> sampleDebris(ServerLevel level, List<BlockPos> blownBlocks) {
        // A null or empty list yields an immutable empty list, so the packet always carries a
        // non-null sample list.
        if (blownBlocks == null || blownBlocks.isEmpty()) {
            return List.of();
        }
        int max = ExplosionVfxPacket.maxDebrisSamples();
        List<DebrisSample> samples = new ArrayList<>(Math.min(blownBlocks.size(), max));
        // The stride spreads picks across the whole list: 100 blocks with a limit of 32 gives step
        // 3. Air positions are skipped without being replaced, so the result can hold fewer than
        // the limit.
        int step = Math.max(1, blownBlocks.size() / max);
        for (int i = 0; i < blownBlocks.size() && samples.size() < max; i += step) {
            BlockPos pos = blownBlocks.get(i);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir()) {
                samples.add(new DebrisSample(pos.immutable(), state));
            }
        }
        return samples;
    }
}
