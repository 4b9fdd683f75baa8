/*
 * Lists every outcome available for a single block, where NONE means the block is left unchanged.
 */
package com.evtanor.damage;

public enum DamageStage {
    NONE,
    STAGE_ONE,
    STAGE_TWO,
    DESTROY,
    FIRE,
    MAGMA,
    COAL_BLOCK
}
