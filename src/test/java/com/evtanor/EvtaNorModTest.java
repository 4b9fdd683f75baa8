/*
 * Checks one load of the mod end to end. Both config specs must be registered under the common and
 * client types. An explosion must send exactly one ExplosionVfxPacket to a nearby player, and a
 * single tick afterwards must leave cobblestone or gravel somewhere in the stone slab.
 */
package com.evtanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtanor.config.EvtaNorClientConfig;
import com.evtanor.config.EvtaNorConfig;
import com.evtanor.network.ExplosionVfxPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

class EvtaNorModTest {

    @Test
    void loadedModRegistersConfigsAndHandlesDetonateTickAndPacket() {
        TestHost host = new TestHost();
        // Returns the context cached by the first load, so the configs seen here are the ones
        // registered then.
        FMLJavaModLoadingContext context = TestHost.load();
        assertSame(EvtaNorConfig.SPEC, context.getConfigs().get(ModConfig.Type.COMMON));
        assertSame(EvtaNorClientConfig.SPEC, context.getConfigs().get(ModConfig.Type.CLIENT));

        // Lays a 13 by 13 stone slab, three blocks deep at y 60 to 62, around the blast centre.
        host.fill(-6, 60, -6, 6, 62, 6, Blocks.STONE);
        ServerPlayer player = host.addPlayer(3, 63, 3);
        host.level.explode(0.5, 63, 0.5, 4.0F);
        // The Detonate reached the listener: its broadcast carried the packet over the channel.
        assertEquals(1, player.receivedPackets.size());
        assertTrue(player.receivedPackets.get(0) instanceof ExplosionVfxPacket);

        // A server tick reached the processor: the crater rim is scarred.
        host.tick(1);
        // Becomes true if any cell of the slab holds cobblestone or gravel.
        boolean scarred = false;
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 60; y <= 62; y++) {
                    scarred |= host.level.getBlockState(new BlockPos(x, y, z)).is(Blocks.COBBLESTONE)
                            || host.level.getBlockState(new BlockPos(x, y, z)).is(Blocks.GRAVEL);
                }
            }
        }
        assertTrue(scarred);
    }
}
