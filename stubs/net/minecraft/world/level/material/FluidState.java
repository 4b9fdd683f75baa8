// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState SOURCE = new FluidState();

    private FluidState() {}

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
