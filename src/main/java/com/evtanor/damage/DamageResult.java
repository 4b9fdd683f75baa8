/*
 * Pairs a chosen stage with the number of degradation steps to apply; NONE is the shared "leave
 * the block alone" value.
 */
package com.evtanor.damage;

public record DamageResult(DamageStage stage, int degradationSteps) {
    public static final DamageResult NONE = new DamageResult(DamageStage.NONE, 0);

    public boolean affectsBlock() {
        return stage != DamageStage.NONE;
    }

    /**
     * FIRE, MAGMA and COAL_BLOCK are not counted as degradation, even though a FIRE result can
     * carry steps.
     */
    public boolean isDegradation() {
        return stage == DamageStage.STAGE_ONE
                || stage == DamageStage.STAGE_TWO
                || stage == DamageStage.DESTROY;
    }
}
