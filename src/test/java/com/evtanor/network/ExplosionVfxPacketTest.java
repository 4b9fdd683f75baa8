/*
 * Round-trips an ExplosionVfxPacket through a Netty buffer and then decodes a hand-written buffer.
 * Together they check that samples are capped at 32 both ways, that decode reads exactly what
 * encode wrote, and that unknown or air block ids come back as stone.
 */
package com.evtanor.network;

import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.vfx.DebrisSample;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ExplosionVfxPacketTest {

    @Test
    void roundTripCapsSamplesAt32AndDecodesUnknownIdsAndAirAsStone() {
        List<DebrisSample> samples = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            samples.add(new DebrisSample(new BlockPos(i, -3, 7), Blocks.GRAVEL.defaultBlockState()));
        }
        ByteBuf raw = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(raw);
        // Forty samples go in, but only the first 32 survive the encode and decode.
        ExplosionVfxPacket.encode(new ExplosionVfxPacket(1.5, -2.25, 3.0, 6.5F, samples), buf);
        ExplosionVfxPacket back = ExplosionVfxPacket.decode(buf);
        assertEquals(List.of(1.5, -2.25, 3.0, 6.5F), List.of(back.x, back.y, back.z, back.power));
        assertEquals(samples.subList(0, 32), back.debrisSamples);
        // No bytes remain, so decode consumed exactly what encode wrote.
        assertEquals(0, raw.readableBytes());

        // Writes the wire layout by hand: x, y, z as doubles, power as a float, a var-int count,
        // then a position and a block id per sample.
        buf.writeDouble(0).writeDouble(0).writeDouble(0).writeFloat(4F).writeVarInt(40);
        for (int i = 0; i < 40; i++) {
            String path = i == 0 ? "no_such_block" : i == 1 ? "air" : "sand";
            buf.writeBlockPos(new BlockPos(i, 0, 0)).writeResourceLocation(ResourceLocation.fromNamespaceAndPath("minecraft", path));
        }
        List<DebrisSample> decoded = ExplosionVfxPacket.decode(buf).debrisSamples;
        // A declared count of 40 still decodes to 32 samples, with an unknown id and air both read
        // as stone.
        assertEquals(32, decoded.size());
        assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.SAND),
                decoded.subList(0, 3).stream().map(d -> d.state().getBlock()).toList());
    }
}
