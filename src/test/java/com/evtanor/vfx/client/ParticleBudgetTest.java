/*
 * Checks that ParticleBudget hands out at most what remains of its reset allowance, and nothing
 * for a negative request, once it is spent, or after a negative reset.
 */
package com.evtanor.vfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ParticleBudgetTest {

    @Test
    void takeNeverGrantsMoreThanRemainsNorAnythingWhenEmpty() {
        ParticleBudget budget = new ParticleBudget();
        budget.reset(10);
        assertEquals(0, budget.take(-3));
        assertEquals(4, budget.take(4));
        // Only 6 of the 10 remain after 4 were taken.
        assertEquals(6, budget.take(10));
        assertFalse(budget.canSpawn());
        assertEquals(0, budget.take(1));
        budget.reset(-5);
        assertFalse(budget.canSpawn());
        assertEquals(0, budget.take(1));
    }
}
