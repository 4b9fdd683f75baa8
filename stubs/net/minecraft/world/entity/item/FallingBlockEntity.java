// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A block in flight. This host does not move entities; it keeps what the block was launched with. */
public class FallingBlockEntity extends Entity {
    public boolean dropItem = true;
    public boolean hurtEntities;
    public float fallDamagePerDistance;
    public int fallDamageMax = 40;
    private final BlockState blockState;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState) {
        super(level, x, y, z);
        this.blockState = blockState;
    }

    /** Turns the block at pos into a falling entity: the block leaves the world, the entity joins it. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public void setHurtsEntities(float damagePerDistance, int maxDamage) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = damagePerDistance;
        this.fallDamageMax = maxDamage;
    }

    public BlockState getBlockState() {
        return blockState;
    }
}
