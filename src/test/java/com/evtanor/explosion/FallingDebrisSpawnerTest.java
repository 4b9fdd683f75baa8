/*
 * Builds a small blast by hand, with one block of each kind that must stay put, and checks which
 * blocks prepare turns into debris pieces. Each piece must leave the blow list and become air at
 * once, while the other blocks stay listed and untouched.
 */
package com.evtanor.explosion;

import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;
import com.evtanor.config.EvtaNorConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;

import org.junit.jupiter.api.Test;

class FallingDebrisSpawnerTest {

    @Test
    void fluidsBedrockShieldsBlockEntitiesAndPartialBlocksNeverFly() {
        TestHost h = new TestHost();
        // A sample fraction of 1.0 makes every eligible block fly, so exclusions come only from
        // the block kind.
        TestHost.set(EvtaNorConfig.DEBRIS_SAMPLE_FRACTION, 1.0);
        Map<BlockPos, Block> world = Map.of(
                new BlockPos(0, 63, 0), Blocks.STONE, new BlockPos(0, 65, 0), Blocks.DIRT,
                new BlockPos(1, 64, 0), Blocks.WATER, new BlockPos(-1, 64, 0), Blocks.BEDROCK,
                new BlockPos(0, 64, 1), Blocks.IRON_BLOCK, new BlockPos(0, 64, -1), Blocks.BARREL,
                new BlockPos(1, 64, 1), Blocks.DIRT_PATH, new BlockPos(6, 64, 0), Blocks.STONE);
        Explosion explosion = new Explosion(h.level, 0.5, 64.5, 0.5, 4);
        // Each block is placed and added to the blow list before prepare sees the explosion.
        world.forEach((p, b) -> {
            h.level.setBlock(p, b.defaultBlockState(), 3);
            explosion.getToBlow().add(p);
        });
        FallingDebrisSpawner.DebrisJob job = FallingDebrisSpawner.prepare(
                new ExplosionEvent.Detonate(h.level, explosion), h.level, explosion.center(), 4, 0);

        Set<BlockPos> flying = job.pieces().stream().map(FallingDebrisSpawner.DebrisPiece::pos).collect(Collectors.toSet());
        // Only the stone at y 63 and the dirt at y 65 fly; water, bedrock, the iron block, the
        // barrel, the dirt path and the stone at x 6 all stay.
        assertEquals(Set.of(new BlockPos(0, 63, 0), new BlockPos(0, 65, 0)), flying);
        world.forEach((p, b) -> {
            assertEquals(!flying.contains(p), explosion.getToBlow().contains(p));
            assertTrue(h.level.getBlockState(p).is(flying.contains(p) ? Blocks.AIR : b));
        });
    }
}
