// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public final class LevelRenderer {
    private LevelRenderer() {}

    /** Packed sky and block light: full sky light where the sky is open above, no block light. */
    public static int getLightColor(Level level, BlockPos pos) {
        int sky = pos.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) ? 15 : 0;
        return sky << 20;
    }
}
