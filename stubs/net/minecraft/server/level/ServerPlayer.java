// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

/** A connected player; the messages its client decoded are kept in order. */
public class ServerPlayer extends Entity {
    public final List<Object> receivedPackets = new ArrayList<>();

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
