// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** A block type: its explosion resistance, shape, block entity and map colour. */
public class Block {
    /** Shapes: no collision and replaceable (air, plants, fire), a full cube, a partial solid, a fluid. */
    public enum Shape { NONE, FULL, PARTIAL, FLUID }

    private final float explosionResistance;
    private final Shape shape;
    private final boolean hasBlockEntity;
    private final MapColor mapColor;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(float explosionResistance, Shape shape, boolean hasBlockEntity, int colour) {
        this.explosionResistance = explosionResistance;
        this.shape = shape;
        this.hasBlockEntity = hasBlockEntity;
        this.mapColor = new MapColor(colour);
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Shape shape() {
        return shape;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public MapColor mapColor() {
        return mapColor;
    }
}
