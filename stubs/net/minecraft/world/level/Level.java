// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A world: sparse block storage (air where nothing is set) from y -64 to 319, the chunks that
 * are loaded (any chunk a block was set in), a random source and the entities added.
 */
public class Level {
    public final RandomSource random;
    private final Map<Long, BlockState> blocks;
    private final Set<Long> loadedChunks;
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(long seed, boolean clientSide) {
        this(new HashMap<>(), new HashSet<>(), seed, clientSide);
    }

    /** A level that shows another level's blocks, as a client shows its server's. */
    protected Level(Level shown, boolean clientSide) {
        this(shown.blocks, shown.loadedChunks, shown.random.nextLong(), clientSide);
    }

    private Level(Map<Long, BlockState> blocks, Set<Long> loadedChunks, long seed, boolean clientSide) {
        this.blocks = blocks;
        this.loadedChunks = loadedChunks;
        this.random = new RandomSource(seed);
        this.clientSide = clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    private boolean inHeight(BlockPos pos) {
        return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = inHeight(pos) ? blocks.get(pos.asLong()) : null;
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!inHeight(pos)) {
            return false;
        }
        loadedChunks.add(chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
        if (state.isAir()) {
            blocks.remove(pos.asLong());
        } else {
            blocks.put(pos.asLong(), state);
        }
        return true;
    }

    public boolean isLoaded(BlockPos pos) {
        return isChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return isLoaded(pos);
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return loadedChunks.contains(chunkKey(chunkX, chunkZ));
    }

    public void unloadChunk(int chunkX, int chunkZ) {
        loadedChunks.remove(chunkKey(chunkX, chunkZ));
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getBlockState(pos).getBlock().hasBlockEntity() ? new BlockEntity() : null;
    }

    /** One above the highest block that is solid or fluid in the column, or the floor. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (!state.isAir() && (!state.canBeReplaced() || !state.getFluidState().isEmpty())) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
