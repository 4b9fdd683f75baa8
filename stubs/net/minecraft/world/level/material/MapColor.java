// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.material;

public final class MapColor {
    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
