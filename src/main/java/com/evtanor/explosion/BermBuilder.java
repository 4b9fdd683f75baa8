/*
 * Scans a square around the explosion and keeps the columns that fall in a ring between the inner
 * and outer radius and pass a coordinate hash. For each such column it finds a soil surface near
 * the explosion height and turns a grassy or worked top into dirt. It then places a loose block of
 * matching material one step further out. A large blast can stack a second block on top. Both
 * loops stop once the placement budget is used up.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Builds small banks of blocks around explosion craters.
 */
public final class BermBuilder {
    private BermBuilder() {
    }

    /**
     * Flags 2 and 16 (update clients, known shape): clients get the change, neighbours are not
     * notified, and shape updates are skipped.
     */
    private static final int UPDATE_FLAGS = 18;

    public static void build(ServerLevel level, Vec3 center, float power, boolean largeExplosion) {
        if (!EvtaNorConfig.BERM_ENABLED.get()) {
            return;
        }

        // The radius is never below 2. Example: power 4 with inner fraction 0.5 gives inner radius
        // 2.
        double radius = Math.max(2.0D, power);
        double inner = radius * EvtaNorConfig.BERM_INNER_FRACTION.get();
        double outer = radius * EvtaNorConfig.BERM_OUTER_FRACTION.get();
        // Example: a base of 20 and power 4 give 20 + ceil(12) = 32 blocks. No budget can exceed
        // 64.
        int maxBlocks = EvtaNorConfig.BERM_MAX_BLOCKS.get() + (int) Math.ceil(power * 3.0D);
        maxBlocks = Math.min(maxBlocks, 64);

        int cx = (int) Math.floor(center.x);
        int cy = (int) Math.floor(center.y);
        int cz = (int) Math.floor(center.z);
        // The square reaches 2 cells past the outer radius, so columns on the ring edge are
        // included.
        int search = (int) Math.ceil(outer) + 2;
        int maxVert = 2;
        RandomSource random = level.getRandom();

        int placed = 0;
        // The budget check is in both loop conditions, so scanning ends as soon as the cap is
        // reached.
        for (int dx = -search; dx <= search && placed < maxBlocks; dx++) {
            for (int dz = -search; dz <= search && placed < maxBlocks; dz++) {
                double horiz = Math.sqrt(dx * dx + dz * dz);
                if (horiz < inner || horiz > outer) {
                    continue;
                }

                double angleHash = hash01(cx + dx, cy, cz + dz);
                // Columns whose hash is above 0.55 are skipped, which leaves gaps in the bank. The
                // hash uses the centre's y, so only the column position matters.
                if (angleHash > 0.55D) {
                    continue;
                }

                BlockPos surface = findSoilSurface(level, cx + dx, cz + dz, cy, maxVert);
                if (surface == null) {
                    continue;
                }

                BlockState ground = level.getBlockState(surface);
                BlockState bermMaterial = bermMaterial(ground);
                if (bermMaterial == null) {
                    continue;
                }

                // The surface is crushed before the placement checks, so it can turn to dirt even
                // when no berm block follows.
                crushSurface(level, surface, ground);

                // Rounds the outward unit direction to a neighbouring cell. Example: dx 3, dz 1
                // gives a unit vector of about (0.95, 0.32), which rounds to offset (1, 0).
                double nx = dx / Math.max(0.001D, horiz);
                double nz = dz / Math.max(0.001D, horiz);
                int ox = (int) Math.round(nx);
                int oz = (int) Math.round(nz);
                // Guarantees a nonzero offset, so the berm never lands on the crushed surface cell
                // itself.
                if (ox == 0 && oz == 0) {
                    ox = dx >= 0 ? 1 : -1;
                }

                BlockPos bermBase = surface.offset(ox, 0, oz);
                BlockPos placeAt = findPlaceAbove(level, bermBase);
                // Placements more than 3 blocks above or below the explosion centre are rejected.
                if (placeAt == null || Math.abs(placeAt.getY() - cy) > maxVert + 1) {
                    continue;
                }
                if (!canPlaceBerm(level.getBlockState(placeAt))) {
                    continue;
                }

                // The block that will sit under the placed block: below the base when placing at
                // the base, otherwise the base itself.
                BlockState support = placeAt.equals(bermBase)
                        ? level.getBlockState(bermBase.below())
                        : level.getBlockState(bermBase);
                if (!SoilBlocks.isSoil(support) && !SoilBlocks.isSoil(ground)) {
                    continue;
                }

                level.setBlock(placeAt, bermMaterial, UPDATE_FLAGS);
                placed++;
                // A large blast has a 22% chance to add a second block on top, if the budget still
                // allows it.
                if (largeExplosion && random.nextFloat() < 0.22F && placed < maxBlocks) {
                    BlockPos taller = placeAt.above();
                    if (canPlaceBerm(level.getBlockState(taller))) {
                        level.setBlock(taller, bermMaterial, UPDATE_FLAGS);
                        placed++;
                    }
                }
            }
        }
    }

    /**
     * Scans from top to bottom within maxVert of preferY. The scan is clamped to build height,
     * with a top limit that leaves room for the block above. It returns the highest soil block
     * whose neighbour above is open or thin cover, or null if there is none.
     */
    private static BlockPos findSoilSurface(ServerLevel level, int x, int z, int preferY, int maxVert) {
        int minY = Math.max(level.getMinBuildHeight(), preferY - maxVert);
        int maxY = Math.min(level.getMaxBuildHeight() - 2, preferY + maxVert);
        for (int y = maxY; y >= minY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.getBlockState(pos);
            if (!SoilBlocks.isSoil(state)) {
                continue;
            }
            BlockPos above = pos.above();
            BlockState aboveState = level.getBlockState(above);
            if (aboveState.isAir()
                    || aboveState.is(Blocks.SNOW)
                    || aboveState.is(Blocks.SHORT_GRASS)
                    || aboveState.is(Blocks.TALL_GRASS)
                    || aboveState.is(Blocks.FERN)
                    || !aboveState.isCollisionShapeFullBlock(level, above)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Prefers the base cell when it is open and rests on soil; otherwise it uses the cell above a
     * soil base. It returns null when neither works.
     */
    private static BlockPos findPlaceAbove(ServerLevel level, BlockPos base) {
        BlockState baseState = level.getBlockState(base);
        if (canPlaceBerm(baseState)) {
            BlockPos below = base.below();
            if (SoilBlocks.isSoil(level.getBlockState(below))) {
                return base;
            }
        }
        if (SoilBlocks.isSoil(baseState)) {
            BlockPos above = base.above();
            if (canPlaceBerm(level.getBlockState(above))) {
                return above;
            }
        }
        return null;
    }

    /**
     * Cells that a berm block may overwrite. Unlike the surface test, this one also accepts dead
     * bushes.
     */
    private static boolean canPlaceBerm(BlockState state) {
        return state.isAir()
                || state.is(Blocks.SNOW)
                || state.is(Blocks.SHORT_GRASS)
                || state.is(Blocks.TALL_GRASS)
                || state.is(Blocks.FERN)
                || state.is(Blocks.DEAD_BUSH);
    }

    /**
     * Sand, red sand and gravel are kept as they are, with suspicious sand becoming plain sand.
     * Any other soil gives coarse dirt, and non-soil gives null, so no berm is placed.
     */
    private static BlockState bermMaterial(BlockState ground) {
        Block block = ground.getBlock();
        if (block == Blocks.SAND || block == Blocks.SUSPICIOUS_SAND) {
            return Blocks.SAND.defaultBlockState();
        }
        if (block == Blocks.RED_SAND) {
            return Blocks.RED_SAND.defaultBlockState();
        }
        if (block == Blocks.GRAVEL) {
            return Blocks.GRAVEL.defaultBlockState();
        }
        if (SoilBlocks.isSoil(block)) {
            return Blocks.COARSE_DIRT.defaultBlockState();
        }
        return null;
    }

    /**
     * Only grass, podzol, mycelium, farmland and paths are turned to dirt; other ground is left as
     * it is.
     */
    private static void crushSurface(ServerLevel level, BlockPos pos, BlockState ground) {
        if (ground.is(Blocks.GRASS_BLOCK)
                || ground.is(Blocks.PODZOL)
                || ground.is(Blocks.MYCELIUM)
                || ground.is(Blocks.FARMLAND)
                || ground.is(Blocks.DIRT_PATH)) {
            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), UPDATE_FLAGS);
        }
    }

    /**
     * Mixes the coordinates and keeps the low 24 bits, scaled into the range 0..1.
     */
    private static double hash01(int x, int y, int z) {
        long h = x * 374761393L ^ y * 668265263L ^ z * 2147483647L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h ^= h >>> 16;
        return (h & 0xFFFFFFL) / 16777215.0D;
    }
}
