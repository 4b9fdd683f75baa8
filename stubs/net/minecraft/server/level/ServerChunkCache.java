// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** The chunk if it is loaded; never loads one. */
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return level.isChunkLoaded(chunkX, chunkZ) ? new LevelChunk() : null;
    }
}
