/*
 * For a detonate event, collects the affected positions that hold dense shields. It then removes
 * from the event's list, in place through its iterator, those shield positions and every other
 * position whose transmission is below 0.18. The shield set is passed to transmission so shield
 * cells are counted without being read again. The set is returned, and it is empty when shielding
 * is off, nothing is affected, or no shields are found.
 */
package com.evtanor.explosion;

import com.evtanor.config.EvtaNorConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Removes physically shielded block positions before the explosion processes them.
 */
public final class BlastShieldFilter {
    private BlastShieldFilter() {
    }

    public static Set<Long> apply(ExplosionEvent.Detonate event, ServerLevel level, Vec3 center) {
        Set<Long> shields = new HashSet<>();
        if (!EvtaNorConfig.SHIELD_ENABLED.get()) {
            return shields;
        }

        List<BlockPos> affected = event.getAffectedBlocks();
        if (affected.isEmpty()) {
            return shields;
        }

        for (BlockPos pos : affected) {
            BlockState state = level.getBlockState(pos);
            if (BlastOcclusion.isDenseShield(state)) {
                shields.add(pos.asLong());
            }
        }

        if (shields.isEmpty()) {
            return shields;
        }

        // The removed shield positions stay in the set, so they still weaken the lines to the
        // remaining blocks.
        Iterator<BlockPos> it = affected.iterator();
        while (it.hasNext()) {
            BlockPos pos = it.next();
            long key = pos.asLong();
            if (shields.contains(key)) {
                it.remove();
                continue;
            }
            float transmission = BlastOcclusion.transmission(level, center, pos, shields);
            // Example: attenuation 0.4 keeps a block behind one shield (0.4) but removes a block
            // behind two shields (0.16).
            if (transmission < 0.18F) {
                it.remove();
            }
        }
        return shields;
    }
}
