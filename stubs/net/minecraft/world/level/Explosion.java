// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
    private final Level level;
    private final Vec3 center;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, double x, double y, double z, float radius) {
        this.level = level;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
    }

    public Vec3 center() {
        return center;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    /**
     * Casts rays from the centre towards each point on the surface of a 16x16x16 grid. A ray
     * starts with radius * (0.7 to 1.3) strength and steps 0.3 blocks at a time; each step costs
     * (resistance + 0.3) * 0.3 of the block it is in, and the block is blown while strength is
     * left. Then {@link ExplosionEvent.Detonate} is posted with this list.
     */
    public void explode() {
        Set<BlockPos> blown = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    double dx = i / 7.5D - 1.0D;
                    double dy = j / 7.5D - 1.0D;
                    double dz = k / 7.5D - 1.0D;
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    castRay(dx / length * 0.3D, dy / length * 0.3D, dz / length * 0.3D, blown);
                }
            }
        }
        toBlow.addAll(blown);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this));
    }

    private void castRay(double stepX, double stepY, double stepZ, Set<BlockPos> blown) {
        float strength = radius * (0.7F + level.random.nextFloat() * 0.6F);
        double x = center.x;
        double y = center.y;
        double z = center.z;
        while (strength > 0.0F && y >= level.getMinBuildHeight() && y < level.getMaxBuildHeight()) {
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = level.getBlockState(pos);
            strength -= (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
            if (strength > 0.0F && !state.isAir()) {
                blown.add(pos);
            }
            x += stepX;
            y += stepY;
            z += stepZ;
        }
    }

    /** Sets every block still on the list to air. */
    public void finalizeExplosion() {
        for (BlockPos pos : toBlow) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
