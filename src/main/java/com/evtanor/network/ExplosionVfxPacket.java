/*
 * Carries an explosion's center, power and up to 32 debris samples over the network. encode and
 * decode use the same field order, and each debris sample travels as a block position plus the
 * block's registry id. Block state properties are therefore dropped, and the receiver rebuilds the
 * default state. handle passes the decoded packet to the client bridge.
 */
package com.evtanor.network;

import com.evtanor.vfx.DebrisSample;
import com.evtanor.vfx.ExplosionVfxClientBridge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class ExplosionVfxPacket {

    private static final int MAX_DEBRIS_SAMPLES = 32;

    public final double x;
    public final double y;
    public final double z;
    public final float power;
    public final List<DebrisSample> debrisSamples;

    public ExplosionVfxPacket(double x, double y, double z, float power, List<DebrisSample> debrisSamples) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.debrisSamples = debrisSamples;
    }

    public static void encode(ExplosionVfxPacket pkt, FriendlyByteBuf buf) {
        buf.writeDouble(pkt.x);
        buf.writeDouble(pkt.y);
        buf.writeDouble(pkt.z);
        buf.writeFloat(pkt.power);

        // Only the first 32 samples are written: a list of 40 sends samples 0 to 31, and the count
        // written is 32.
        int count = Math.min(pkt.debrisSamples.size(), MAX_DEBRIS_SAMPLES);
        buf.writeVarInt(count);
        for (int i = 0; i < count; i++) {
            DebrisSample s = pkt.debrisSamples.get(i);
            buf.writeBlockPos(s.pos());
            var id = BuiltInRegistries.BLOCK.getKey(s.state().getBlock());
            buf.writeResourceLocation(id);
        }
    }

    public static ExplosionVfxPacket decode(FriendlyByteBuf buf) {
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        float power = buf.readFloat();

        // Capping the count read keeps the list allocation and the loop bounded whatever count
        // arrives.
        int count = Math.min(buf.readVarInt(), MAX_DEBRIS_SAMPLES);
        List<DebrisSample> debrisSamples = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            BlockPos pos = buf.readBlockPos();
            ResourceLocation id = buf.readResourceLocation();
            // An id missing from the registry falls back to stone, and plain air is swapped for
            // stone just below.
            Block block = BuiltInRegistries.BLOCK.getOptional(id).orElse(Blocks.STONE);
            if (block == Blocks.AIR) {
                block = Blocks.STONE;
            }
            debrisSamples.add(new DebrisSample(pos, block.defaultBlockState()));
        }

        return new ExplosionVfxPacket(x, y, z, power, debrisSamples);
    }

    /**
     * The context is unused; the packet goes straight to the client bridge, on the main thread
     * because it is registered with consumerMainThread.
     */
    public static void handle(ExplosionVfxPacket pkt, CustomPayloadEvent.Context ctx) {
        ExplosionVfxClientBridge.handle(pkt);
    }

    /**
     * Returns the 32-sample cap that encode and decode both apply.
     */
    public static int maxDebrisSamples() {
        return MAX_DEBRIS_SAMPLES;
    }
}
