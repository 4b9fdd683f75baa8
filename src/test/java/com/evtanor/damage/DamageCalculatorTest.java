/*
 * Checks the rules DamageCalculator applies to a single block for a fixed centre, power and noise
 * seed. Covered are the cut-offs for distance, minimum transmission and dirt placement, the rare
 * coal or magma stages, and the 45% share of stage-two scars. Before each test the power factor
 * and the scar chances are raised, so every block that passes the rules is scarred. After each
 * test the configs are restored.
 */
package com.evtanor.damage;

import static com.evtanor.config.EvtaNorConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evtanor.TestHost;
import com.evtanor.noise.NoiseGenerator;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DamageCalculatorTest {
    /**
     * Blast centre shared by every call.
     */
    private static final Vec3 C = new Vec3(0.5, 64, 0.5);
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    private final DamageCalculator calc = new DamageCalculator();
    /**
     * A fixed seed keeps the noise, and so which positions scar, the same on every run.
     */
    private final NoiseGenerator noise = new NoiseGenerator(42L);

    @BeforeEach
    void strongHits() {
        // With the base and maximum scar chance at 1, a NONE result comes from a rule rather than
        // from the roll.
        TestHost.set(EXPLOSION_POWER_FACTOR, 5.0);
        TestHost.set(BASE_SCAR_CHANCE, 1.0);
        TestHost.set(MAX_SCAR_CHANCE, 1.0);
    }

    @AfterEach
    void restore() {
        TestHost.restoreConfigs();
    }

    /**
     * Power is fixed at 4 and the last flag at true; the dirt check below shows that passing false
     * makes dirt give NONE.
     */
    private DamageResult at(BlockPos p, BlockState s, double radius, boolean large, float transmission) {
        return calc.calculate(p, C, 4, radius, noise, large, s, transmission, true);
    }

    /**
     * Scans the 7 by 7 area at height y and returns the first position that passes, or fails the
     * test if none does.
     */
    private static BlockPos find(int y, Predicate<BlockPos> scars) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (scars.test(new BlockPos(x, y, z))) {
                    return new BlockPos(x, y, z);
                }
            }
        }
        return fail("none at y " + y);
    }

    private static void assertNotRare(DamageResult r) {
        // The result's text is passed as the failure message.
        assertTrue(r.affectsBlock() && r.stage() != DamageStage.MAGMA && r.stage() != DamageStage.COAL_BLOCK, r.toString());
    }

    @Test
    void rejectsBlocksOutsideTheRadiusUnderMinimumTransmissionAndSoilOutOfPlace() {
        // Passing at 0.08 but not at 0.0799 puts the transmission cut-off between those two
        // values.
        BlockPos p = find(64, q -> at(q, STONE, 10, false, 0.08F).affectsBlock());
        assertEquals(DamageResult.NONE, at(p, STONE, 10, false, 0.0799F));
        double d = Math.sqrt(C.distanceToSqr(Vec3.atCenterOf(p)));
        // A radius just 0.01 short of the block's distance rejects it.
        assertEquals(DamageResult.NONE, at(p, STONE, d - 0.01, false, 1F));

        assertTrue(at(p, DIRT, 10, false, 1F).affectsBlock());
        assertEquals(DamageResult.NONE, calc.calculate(p, C, 4, 10, noise, false, DIRT, 1F, false));
        // Block centres at y 60.5 and 67.5 lie 3.5 from the centre's height.
        for (int y : new int[] {60, 67}) {
            BlockPos q = find(y, r -> at(r, STONE, 10, false, 1F).affectsBlock());
            assertEquals(DamageResult.NONE, at(q, DIRT, 10, false, 1F));
        }
    }

    @Test
    void coalOrMagmaOnlyOnLargeBlastsCloseInAndOverHalfExposed() {
        // Magma is certain and coal is off, so any rare stage that appears must be magma.
        TestHost.set(CHANCE_MAGMA, 1.0);
        TestHost.set(CHANCE_COAL_BLOCK, 0.0);
        BlockPos p = find(64, q -> at(q, STONE, 20, true, 1F).affectsBlock());
        assertEquals(DamageStage.MAGMA, at(p, STONE, 20, true, 1F).stage());
        // Each of the next three calls removes one condition: the large flag, more than half
        // exposure (0.5 is not enough), or closeness.
        assertNotRare(at(p, STONE, 20, false, 1F));
        assertNotRare(at(p, STONE, 20, true, 0.5F));
        // This radius puts the block at exactly 30% of it, which is already too far for a rare
        // stage.
        assertNotRare(at(p, STONE, Math.sqrt(C.distanceToSqr(Vec3.atCenterOf(p))) / 0.3, true, 1F));
        TestHost.set(CHANCE_COAL_BLOCK, 1.0);
        // With both chances at 1, coal is chosen over magma.
        assertEquals(DamageStage.COAL_BLOCK, at(p, STONE, 20, true, 1F).stage());
    }

    @Test
    void stageTwoShareIsCappedAt45Percent() {
        TestHost.set(CHANCE_STAGE_TWO, 1.0);
        // Fire is switched off so no fire result takes the place of a scar stage.
        TestHost.set(CHANCE_FIRE, 0.0);
        int[] seen = new int[3];
        for (int x = -3; x <= 3; x++) {
            for (int y = 61; y <= 67; y++) {
                for (int z = -3; z <= 3; z++) {
                    DamageResult r = at(new BlockPos(x, y, z), STONE, 20, false, 1F);
                    if (r.affectsBlock()) {
                        // The expected depth comes from the same noise hash: under 0.45 gives two
                        // steps, otherwise one.
                        int steps = noise.hash01B(x, y, z) < 0.45 ? 2 : 1;
                        assertEquals(new DamageResult(steps == 2 ? DamageStage.STAGE_TWO : DamageStage.STAGE_ONE, steps), r);
                        seen[steps]++;
                    }
                }
            }
        }
        assertTrue(seen[1] > 0 && seen[2] > 0);
    }
}
