// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** The client's copy of a level; in this host it shows the server level's blocks directly. */
public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.getInstance().particleEngine.createParticle(options, this, x, y, z, vx, vy, vz);
    }
}
