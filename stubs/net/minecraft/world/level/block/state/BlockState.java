// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

/** A block with its property values; the stand-in's blocks declare none, so each has one state. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * The game also counts cave air and void air as air; this stub counts only AIR.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public FluidState getFluidState() {
        return block.shape() == Block.Shape.FLUID ? FluidState.SOURCE : FluidState.EMPTY;
    }

    public boolean canBeReplaced() {
        return block.shape() == Block.Shape.NONE || block.shape() == Block.Shape.FLUID;
    }

    /**
     * The game works the collision shape out per state and position; here both arguments are
     * ignored and only the FULL shape counts.
     */
    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return block.shape() == Block.Shape.FULL;
    }

    public MapColor getMapColor(Level level, BlockPos pos) {
        return block.mapColor();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }
}
