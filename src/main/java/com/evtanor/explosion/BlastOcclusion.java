/*
 * Decides which blocks count as dense shields: listed blocks, or any block whose explosion
 * resistance reaches the config threshold. It estimates how much blast reaches a target by
 * sampling the straight line from the centre every half block. Each shield cell crossed multiplies
 * a factor by the configured attenuation. A caller can pass a set of known shield positions, which
 * are then counted as shields without reading their block state.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Determines whether dense blocks between the explosion center and a target position
 * attenuate blast power.
 */
public final class BlastOcclusion {
    private BlastOcclusion() {
    }

    /**
     * Null and air are never shields. The list is checked first, so listed blocks count whatever
     * their resistance is.
     */
    public static boolean isDenseShield(BlockState state) {
        if (state == null || state.isAir()) {
            return false;
        }
        Block block = state.getBlock();
        if (isListedShield(block)) {
            return true;
        }
        return block.getExplosionResistance() >= EvtaNorConfig.SHIELD_MIN_RESISTANCE.get();
    }

    public static boolean isListedShield(Block block) {
        return block == Blocks.OBSIDIAN
                || block == Blocks.CRYING_OBSIDIAN
                || block == Blocks.ANCIENT_DEBRIS
                || block == Blocks.NETHERITE_BLOCK
                || block == Blocks.IRON_BLOCK
                || block == Blocks.GOLD_BLOCK
                || block == Blocks.COPPER_BLOCK
                || block == Blocks.RAW_IRON_BLOCK
                || block == Blocks.RAW_GOLD_BLOCK
                || block == Blocks.RAW_COPPER_BLOCK
                || block == Blocks.DIAMOND_BLOCK
                || block == Blocks.EMERALD_BLOCK
                || block == Blocks.LAPIS_BLOCK
                || block == Blocks.REDSTONE_BLOCK
                || block == Blocks.ANVIL
                || block == Blocks.CHIPPED_ANVIL
                || block == Blocks.DAMAGED_ANVIL
                || block == Blocks.ENCHANTING_TABLE
                || block == Blocks.RESPAWN_ANCHOR
                || block == Blocks.BEDROCK
                || block == Blocks.END_PORTAL_FRAME
                || block == Blocks.REINFORCED_DEEPSLATE;
    }

    /**
     * @return 1.0 for full exposure, lower values when dense blocks sit between center and target.
     */
    public static float transmission(Level level, Vec3 center, BlockPos target) {
        // Passing null means every sampled cell is judged by its current block state.
        return transmission(level, center, target, null);
    }

    public static float transmission(Level level, Vec3 center, BlockPos target, Set<Long> knownShields) {
        // When shielding is disabled, every target gets full exposure.
        if (!EvtaNorConfig.SHIELD_ENABLED.get()) {
            return 1.0F;
        }

        double tx = target.getX() + 0.5D;
        double ty = target.getY() + 0.5D;
        double tz = target.getZ() + 0.5D;
        double dx = tx - center.x;
        double dy = ty - center.y;
        double dz = tz - center.z;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Targets within half a block of the centre are treated as unshielded.
        if (dist < 0.5D) {
            return 1.0F;
        }

        double step = 0.5D;
        // Example: distance 3.2 gives 7 steps. The loop samples t = 1/7 to 6/7, so the endpoints t
        // = 0 and t = 1 are never sampled.
        int steps = Math.max(1, (int) Math.ceil(dist / step));
        float atten = EvtaNorConfig.SHIELD_ATTENUATION.get().floatValue();
        float factor = 1.0F;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos lastShield = null;
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            cursor.set(
                    (int) Math.floor(center.x + dx * t),
                    (int) Math.floor(center.y + dy * t),
                    (int) Math.floor(center.z + dz * t)
            );
            // The target's own cell never shields itself.
            if (cursor.equals(target)) {
                continue;
            }
            // Consecutive samples in the same shield cell count once. Only the most recent shield
            // cell is remembered.
            if (lastShield != null && lastShield.equals(cursor)) {
                continue;
            }

            boolean shield;
            if (knownShields != null && knownShields.contains(cursor.asLong())) {
                shield = true;
            } else {
                BlockState state = level.getBlockState(cursor);
                shield = isDenseShield(state);
            }
            if (shield) {
                // Example: attenuation 0.5 gives 0.25 after two shields. Five shields give
                // 0.03125, which is below 0.05, so the method returns 0.
                factor *= atten;
                lastShield = cursor.immutable();
                if (factor < 0.05F) {
                    return 0.0F;
                }
            }
        }
        return factor;
    }
}
