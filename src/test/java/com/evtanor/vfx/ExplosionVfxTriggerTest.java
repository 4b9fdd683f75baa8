/*
 * Sets off a blast on grassy dirt with a player at every whole block from 0 to 220 along x, and
 * checks who receives the VFX packet and what it carries.
 */
package com.evtanor.vfx;

import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;
import com.evtanor.config.EvtaNorConfig;
import com.evtanor.network.ExplosionVfxPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ExplosionVfxTriggerTest {

    @Test
    void playersWithinRangeGetOnePacketWithCentrePowerAndCappedSamples() {
        TestHost h = new TestHost();
        TestHost.set(EvtaNorConfig.DEBRIS_ENABLED, false);
        h.fill(-12, 58, -12, 12, 61, 12, Blocks.DIRT);
        h.fill(-12, 62, -12, 12, 62, 12, Blocks.GRASS_BLOCK);
        List<ServerPlayer> players = new ArrayList<>();
        for (int d = 0; d <= 220; d++) {
            // Players stand one block apart, so player d is exactly d blocks from the centre along
            // x.
            players.add(h.addPlayer(0.5 + d, 63, 0.5));
        }
        Vec3 centre = new Vec3(0.5, 63, 0.5);
        List<BlockPos> blown = h.level.explode(centre.x, centre.y, centre.z, 5).getToBlow();
        double farthest = blown.stream().mapToDouble(p -> centre.distanceToSqr(Vec3.atCenterOf(p))).max().orElseThrow();
        // Power is the distance to the farthest blown block plus 0.75, and the send range is 96 +
        // 8 * power.
        float power = (float) Math.sqrt(farthest) + 0.75F;
        double range = 96 + 8 * power;
        // More than 32 blocks must blow so that the 32-sample cap actually applies.
        assertTrue(blown.size() > 32);
        for (int d = 0; d < players.size(); d++) {
            List<Object> got = players.get(d).receivedPackets;
            // Each player in range receives exactly one packet, and each player beyond it receives
            // none.
            assertEquals(d <= range ? 1 : 0, got.size(), "player at " + d);
            if (got.isEmpty()) {
                continue;
            }
            ExplosionVfxPacket p = (ExplosionVfxPacket) got.get(0);
            assertEquals(List.of(centre.x, centre.y, centre.z, power), List.of(p.x, p.y, p.z, p.power));
            assertEquals(32, p.debrisSamples.size());
            for (DebrisSample s : p.debrisSamples) {
                assertTrue(blown.contains(s.pos()));
                // Samples carry the blocks from before the blast: grass at y 62 and dirt below.
                assertTrue(s.state().is(s.pos().getY() == 62 ? Blocks.GRASS_BLOCK : Blocks.DIRT));
            }
        }
        h.tick(3);
    }
}
