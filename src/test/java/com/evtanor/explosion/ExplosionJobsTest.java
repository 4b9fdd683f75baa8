/*
 * Each test builds terrain on a TestHost, snapshots a fixed box of blocks, sets off an explosion
 * and ticks the host, then compares snapshots to check the scarring, debris, berm and shield work
 * that runs on later ticks. Settings are applied through the static TestHost.set before the
 * terrain is filled and the blast fires. The blast power is read back from the VFX packet sent to
 * the first player, so any test that calls power needs a player added before it explodes.
 */
package com.evtanor.explosion;

import static com.evtanor.config.EvtaNorConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;
import com.evtanor.network.ExplosionVfxPacket;
import com.evtanor.registry.BlockReplacementRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ExplosionJobsTest {
    /**
     * Matches the blast point the scar, debris and berm tests pass to explode, and is the origin
     * for their distance checks.
     */
    private static final Vec3 CENTRE = new Vec3(0.5, 63, 0.5);

    /**
     * The box spans x and z from -21 to 21 and y from 54 to 68, which is 43 * 15 * 43 = 27735
     * positions, enough to hold every filled layer (y 56 to 65) with margin above and below.
     */
    private static Map<BlockPos, Block> snap(TestHost h) {
        Map<BlockPos, Block> m = new HashMap<>();
        for (int x = -21; x <= 21; x++) {
            for (int y = 54; y <= 68; y++) {
                for (int z = -21; z <= 21; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    m.put(p, h.level.getBlockState(p).getBlock());
                }
            }
        }
        return m;
    }

    private static Map<BlockPos, Block> changes(Map<BlockPos, Block> before, TestHost h) {
        Map<BlockPos, Block> m = snap(h);
        // Blocks are registry singletons, so identity comparison is enough, and only positions
        // whose block differs from the earlier snapshot stay in the map.
        m.entrySet().removeIf(e -> e.getValue() == before.get(e.getKey()));
        return m;
    }

    /** A host on which earlier tests' jobs have run out. */
    static TestHost fresh() {
        TestHost h = new TestHost();
        h.tick(30);
        return h;
    }

    /** Grass, sandstone and stone quadrants on a stone base, with a player at the centre. */
    private static TestHost quadrants(Consumer<TestHost> config) {
        TestHost h = fresh();
        config.accept(h);
        // Stone fills y 56 to 61 and the surface at y 62 is split by sign: x below 0 is grass for
        // every z, x from 0 with z below 0 is sandstone, and x from 0 with z from 0 is stone.
        h.fill(-21, 56, -21, 21, 61, 21, Blocks.STONE);
        h.fill(-21, 62, -21, -1, 62, 21, Blocks.GRASS_BLOCK);
        h.fill(0, 62, -21, 21, 62, -1, Blocks.SANDSTONE);
        h.fill(0, 62, 0, 21, 62, 21, Blocks.STONE);
        h.addPlayer(0.5, 63, 0.5);
        return h;
    }

    private static float power(TestHost h) {
        // Assumes the first player exists and that the first packet it received is the blast's
        // ExplosionVfxPacket; otherwise the cast or the get fails.
        return ((ExplosionVfxPacket) h.level.players().get(0).receivedPackets.get(0)).power;
    }

    /**
     * Every block the registry chain can give at step 1 or 2 counts as a legal scar, so stone
     * allows cobblestone and gravel; rooted dirt and suspicious sand are also accepted whenever
     * plain dirt, coarse dirt or sand is reachable.
     */
    private static Set<Block> chainTargets(Block b) {
        Set<Block> out = new HashSet<>();
        for (int s = 1; s <= 2; s++) {
            BlockReplacementRegistry.get().degrade(b.defaultBlockState(), s).ifPresent(t -> out.add(t.getBlock()));
        }
        if (out.contains(Blocks.DIRT) || out.contains(Blocks.COARSE_DIRT)) {
            out.add(Blocks.ROOTED_DIRT);
        }
        if (out.contains(Blocks.SAND)) {
            out.add(Blocks.SUSPICIOUS_SAND);
        }
        return out;
    }

    /**
     * None of the quadrant terrain starts as cobblestone or gravel, so any nonzero count means
     * scarring has started.
     */
    private static long scars(TestHost h) {
        return snap(h).values().stream().filter(b -> b == Blocks.COBBLESTONE || b == Blocks.GRAVEL).count();
    }

    @Test
    void scarsFollowChainsOnlyInsideTheRadiusAndDestroyNothing() {
        TestHost h = quadrants(x -> {
            TestHost.set(DEBRIS_ENABLED, false);
            TestHost.set(BERM_ENABLED, false);
        });
        Map<BlockPos, Block> before = snap(h);
        // The blow list is copied at once so it still tells the blasted positions apart after the
        // jobs have run.
        Set<BlockPos> blown = new HashSet<>(h.level.explode(0.5, 63, 0.5, 5).getToBlow());
        double radius = power(h) * PROCESSING_RADIUS_MULTIPLIER.get();
        // Chunk (-1, -1) covers x and z from -16 to -1, inside the grass quadrant, and it is
        // unloaded before the jobs run so that no scar may land there.
        h.level.unloadChunk(-1, -1);
        h.tick(2);
        Set<Block> scarred = new HashSet<>();
        changes(before, h).forEach((p, after) -> {
            Block was = before.get(p);
            // Positions the blast cleared, or that were air before, may only end as air or fire;
            // every other change must be a scar.
            if (blown.contains(p) || was == Blocks.AIR) {
                assertTrue(after == Blocks.AIR || after == Blocks.FIRE, p.toString());
                return;
            }
            // With radius = power * multiplier, a scarred block's centre must lie within that
            // distance of CENTRE, compared as squares to avoid a square root.
            assertTrue(CENTRE.distanceToSqr(Vec3.atCenterOf(p)) <= radius * radius, p + " outside " + radius);
            assertTrue(p.getX() >= 0 || p.getZ() >= 0, p + " in an unloaded chunk");
            assertTrue(chainTargets(was).contains(after), p.toString());
            scarred.add(was);
        });
        // All three surface kinds must have scarred at least once, and nothing else may have.
        assertEquals(Set.of(Blocks.STONE, Blocks.GRASS_BLOCK, Blocks.SANDSTONE), scarred);
    }

    @Test
    void smallBlockBudgetSpreadsTheSameScarsOverManyTicks() {
        // With the default block budget the whole scarring is done after two ticks, giving the
        // reference result.
        TestHost whole = quadrants(x -> TestHost.set(DEBRIS_ENABLED, false));
        whole.level.explode(0.5, 63, 0.5, 5);
        whole.tick(2);
        Map<BlockPos, Block> done = snap(whole);

        TestHost spread = quadrants(x -> {
            TestHost.set(DEBRIS_ENABLED, false);
            TestHost.set(BLOCKS_PER_TICK, 16);
        });
        spread.level.explode(0.5, 63, 0.5, 5);
        spread.tick(1);
        // After one tick the 16-block budget must leave the world unfinished, which shows the work
        // was really split.
        assertFalse(done.equals(snap(spread)));
        spread.tick(300);
        // After enough ticks the split run must match the reference block for block, so the budget
        // changes only the timing.
        assertEquals(done, snap(spread));
    }

    @Test
    void soilKeepsItsBlocksWhenTheBlastIsNotATerrainBlast() {
        TestHost h = fresh();
        TestHost.set(DEBRIS_ENABLED, false);
        // Dirt rings at distance 3 to 6 and 9 to 11 sit in the stone surface at y 62.
        h.fill(-17, 56, -17, 17, 62, 17, Blocks.STONE);
        for (int x = -11; x <= 11; x++) {
            for (int z = -11; z <= 11; z++) {
                double r = Math.hypot(x, z);
                if (r >= 3 && r <= 6 || r >= 9 && r <= 11) {
                    h.fill(x, 62, z, x, 62, z, Blocks.DIRT);
                } else if (r >= 7.5 && r <= 8.5) {
                    // A stone rim the rays reach makes the crater, and so the scar radius, wide.
                    h.fill(x, 63, z, x, 64, z, Blocks.STONE);
                }
            }
        }
        Map<BlockPos, Block> before = snap(h);
        h.level.explode(0.5, 63, 0.5, 5);
        h.tick(4);
        Map<BlockPos, Block> changed = changes(before, h);
        assertTrue(changed.containsValue(Blocks.COBBLESTONE) && !changed.containsValue(Blocks.COARSE_DIRT));
        changed.keySet().forEach(p -> assertNotEquals(Blocks.DIRT, before.get(p), p.toString()));
    }

    @Test
    void processingWaitsForTheConfiguredDelay() {
        TestHost h = quadrants(x -> {
            TestHost.set(PROCESSING_DELAY_MIN, 5);
            TestHost.set(PROCESSING_DELAY_MAX, 60);
        });
        h.level.explode(0.5, 63, 0.5, 5);
        // With a delay drawn between 5 and 60 ticks, nothing is scarred after 5 ticks and scarring
        // has begun by tick 61.
        h.tick(5);
        assertEquals(0L, scars(h));
        h.tick(56);
        assertTrue(scars(h) > 0);

        // A max below the min means a fixed delay of min.
        h = quadrants(x -> {
            TestHost.set(PROCESSING_DELAY_MIN, 3);
            TestHost.set(PROCESSING_DELAY_MAX, 0);
        });
        h.level.explode(0.5, 63, 0.5, 5);
        // A fixed delay of 3 means 2 ticks show no scars and the third tick shows some.
        h.tick(2);
        assertEquals(0L, scars(h));
        h.tick(1);
        assertTrue(scars(h) > 0);
        h.tick(3);
    }

    @Test
    void innerCraterSolidsLeaveTheListAndFlyNextTick() {
        TestHost h = quadrants(x -> { });
        Map<BlockPos, Block> before = snap(h);
        List<BlockPos> blown = h.level.explode(0.5, 63, 0.5, 5).getToBlow();
        float power = power(h);
        // Debris does not exist straight after explode; it appears on the next tick.
        assertTrue(debris(h).isEmpty());
        h.tick(1);
        List<FallingBlockEntity> debris = debris(h);
        assertTrue(debris.size() >= 1 && debris.size() <= DEBRIS_MAX_ENTITIES.get());
        // Per ExplosionVfxTriggerTest, power is the farthest blown distance plus 0.75, so power -
        // 0.75 is the crater radius; the fraction of it bounds where debris may come from, and
        // 1e-4 absorbs rounding.
        double inner = (power - 0.75) * DEBRIS_INNER_RADIUS_FRACTION.get() + 1e-4;
        for (FallingBlockEntity f : debris) {
            // One tick after spawning, an entity's position still rounds down to the block it came
            // from.
            BlockPos p = BlockPos.containing(f.position().x, f.position().y, f.position().z);
            // Launched blocks are taken off the blow list and keep their original block.
            assertFalse(blown.contains(p));
            assertEquals(before.get(p), f.getBlockState().getBlock());
            assertTrue(CENTRE.distanceToSqr(Vec3.atCenterOf(p)) <= inner * inner);
            Vec3 v = f.getDeltaMovement();
            // Debris launches upward at 0.22 to 0.34 per tick.
            assertTrue(v.y >= 0.22 && v.y <= 0.34);
            // Apart from the centre column, the horizontal velocity has a positive dot product
            // with the offset from the centre, so debris flies outward.
            assertTrue(p.getX() == 0 && p.getZ() == 0 || v.x * p.getX() + v.z * p.getZ() > 0);
            assertTrue(f.hurtEntities && f.dropItem);
            // Fall damage grows with power: for power 5.75 it is 2 + 5.75 * 0.2 = 3.15 per block
            // fallen, capped at 28.
            assertEquals(2.0F + power * 0.2F, f.fallDamagePerDistance, 1e-5);
            assertEquals(28, f.fallDamageMax);
        }
    }

    @Test
    void debrisOffOrCappedAtZeroLaunchesNothing() {
        // Both switching debris off and capping it at zero entities must launch nothing.
        for (Consumer<TestHost> config : List.<Consumer<TestHost>>of(
                x -> TestHost.set(DEBRIS_ENABLED, false),
                x -> TestHost.set(DEBRIS_MAX_ENTITIES, 0))) {
            TestHost h = quadrants(config);
            h.level.explode(0.5, 63, 0.5, 5);
            h.tick(2);
            assertTrue(debris(h).isEmpty());
        }
    }

    private static List<FallingBlockEntity> debris(TestHost h) {
        return h.level.getAllEntities().stream()
                .filter(FallingBlockEntity.class::isInstance).map(FallingBlockEntity.class::cast).toList();
    }

    @Test
    void terrainBlastPilesACappedBermOnTheRimUnlessDisabled() {
        // Each value is one case: 0 and 64 are berm caps, and -1 turns the berm off and sets the
        // cap to 0.
        for (int maxBlocks : new int[] {0, 64, -1}) {
            TestHost h = fresh();
            // Scarring waits, so after one tick only the berm has changed the ground.
            TestHost.set(PROCESSING_DELAY_MIN, 5);
            TestHost.set(PROCESSING_DELAY_MAX, 5);
            TestHost.set(BERM_MAX_BLOCKS, Math.max(0, maxBlocks));
            TestHost.set(BERM_ENABLED, maxBlocks >= 0);
            TestHost.set(DEBRIS_ENABLED, false);
            // Bands across z, so the capped rim scan meets all three.
            h.fill(-21, 56, -21, 21, 62, 21, Blocks.SAND);
            // Sand everywhere, then gravel for z from -2 to 2, then dirt under grass for z from 3
            // on, so the rim crosses three kinds of ground.
            h.fill(-21, 56, -2, 21, 62, 2, Blocks.GRAVEL);
            h.fill(-21, 56, 3, 21, 61, 21, Blocks.DIRT);
            h.fill(-21, 62, 3, 21, 62, 21, Blocks.GRASS_BLOCK);
            h.addPlayer(0.5, 63, 0.5);
            Map<BlockPos, Block> before = snap(h);
            Set<BlockPos> blown = new HashSet<>(h.level.explode(0.5, 63, 0.5, 9).getToBlow());
            // The radius is never below 2, and the berm ring runs from inner to outer fractions of
            // it.
            float radius = Math.max(2, power(h));
            double inner = radius * BERM_INNER_FRACTION.get();
            double outer = radius * BERM_OUTER_FRACTION.get();
            h.tick(1);
            Set<Block> placed = new HashSet<>();
            int berm = 0;
            int crushed = 0;
            for (Map.Entry<BlockPos, Block> c : changes(before, h).entrySet()) {
                BlockPos p = c.getKey();
                double horiz = Math.hypot(p.getX(), p.getZ());
                if (blown.contains(p)) {
                    continue;
                } else if (before.get(p) == Blocks.AIR) {
                    placed.add(c.getValue());
                    assertTrue(horiz >= inner && horiz <= outer + 1.5 && Math.abs(p.getY() - 63) <= 3, p.toString());
                    berm++;
                } else {
                    // Any other change outside the blast is grass under the ring crushed to dirt.
                    assertEquals(Blocks.GRASS_BLOCK, before.get(p));
                    assertEquals(Blocks.DIRT, c.getValue());
                    assertTrue(horiz >= inner && horiz <= outer, p.toString());
                    crushed++;
                }
            }
            // The berm size is the configured max plus ceil(3 * radius), capped at 64; for
            // example, radius 10 with max 0 gives min(64, 0 + 30) = 30, and with max 64 gives 64.
            int cap = Math.min(64, maxBlocks + (int) Math.ceil(radius * 3));
            assertEquals(maxBlocks < 0 ? 0 : cap, berm);
            // The three bands give coarse dirt, sand and gravel berm blocks respectively.
            assertEquals(maxBlocks < 0 ? Set.of() : Set.of(Blocks.COARSE_DIRT, Blocks.SAND, Blocks.GRAVEL), placed);
            // Grass is crushed exactly when the berm is enabled.
            assertEquals(maxBlocks < 0, crushed == 0);
            h.tick(25);
        }
    }

    private static Map<BlockPos, Block> wallBlast(boolean shields, Map<BlockPos, Block> before) {
        TestHost h = fresh();
        TestHost.set(DEBRIS_ENABLED, false);
        TestHost.set(SHIELD_ENABLED, shields);
        h.fill(-17, 56, -17, 17, 62, 17, Blocks.STONE);
        // A stone block at x 4 to 7 stands behind an iron wall at x 3, with the blast at x 1.5, so
        // the wall lies between the blast and the stone.
        h.fill(4, 63, -4, 7, 65, 4, Blocks.STONE);
        h.fill(3, 63, -4, 3, 65, 4, Blocks.IRON_BLOCK);
        // Only the caller's map receives the pre-blast snapshot; both runs build identical
        // terrain, so one snapshot serves both.
        before.putAll(snap(h));
        h.level.explode(1.5, 63, 0.5, 7);
        h.tick(5);
        return snap(h);
    }

    /** Changes in the stone behind the wall from column x0 on. */
    private static long changedBehind(int x0, Block to, Map<BlockPos, Block> before, Map<BlockPos, Block> after) {
        // Counts positions from column x0 to 7, at y 63 and above, with z from -4 to 4, whose
        // block changed, and when to is not null only those that became that block.
        return after.entrySet().stream().filter(e -> e.getKey().getX() >= x0 && e.getKey().getX() <= 7
                && e.getKey().getY() >= 63 && Math.abs(e.getKey().getZ()) <= 4 && e.getValue() != before.get(e.getKey())
                && (to == null || e.getValue() == to)).count();
    }

    @Test
    void ironWallShieldsWhatIsBehindAndCracksItsNeighboursUnlessDisabled() {
        Map<BlockPos, Block> before = new HashMap<>();
        Map<BlockPos, Block> off = wallBlast(false, new HashMap<>());
        Map<BlockPos, Block> on = wallBlast(true, before);
        // The wall blocks the blast lists are those blown when shields are off.
        Set<BlockPos> shields = new HashSet<>();
        before.forEach((p, b) -> {
            if (b == Blocks.IRON_BLOCK && off.get(p) == Blocks.AIR) {
                shields.add(p);
            }
        });
        assertFalse(shields.isEmpty());
        // Without shields the blast clears stone behind the wall; with shields nothing from the
        // wall onward becomes air, and fewer blocks change from x 5 on.
        assertTrue(changedBehind(4, Blocks.AIR, before, off) > 0);
        assertEquals(0, changedBehind(3, Blocks.AIR, before, on));
        assertTrue(changedBehind(5, null, before, on) < changedBehind(5, null, before, off));

        boolean offCracksAll = true;
        int cracked = 0;
        for (BlockPos s : shields) {
            for (Direction d : Direction.values()) {
                BlockPos n = s.relative(d);
                // Each stone face-neighbour of a shielding iron block that survives the shielded
                // run must have cracked to gravel.
                if (before.get(n) == Blocks.STONE && on.get(n) != Blocks.AIR) {
                    assertEquals(Blocks.GRAVEL, on.get(n), n.toString());
                    cracked++;
                    offCracksAll &= off.get(n) == Blocks.GRAVEL;
                }
            }
        }
        assertTrue(cracked > 0);
        // Without shields at least one of those neighbours is not gravel, so the cracking comes
        // from the shield feature.
        assertFalse(offCracksAll);
    }
}
