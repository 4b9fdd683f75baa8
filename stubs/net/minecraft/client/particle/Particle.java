// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A particle's state and motion; this host ticks particles but does not draw them. */
public abstract class Particle {
    public final ClientLevel level;
    protected final RandomSource random;
    public double xo;
    public double yo;
    public double zo;
    public double x;
    public double y;
    public double z;
    public double xd;
    public double yd;
    public double zd;
    public boolean onGround;
    public boolean hasPhysics = true;
    public boolean removed;
    public int age;
    public int lifetime;
    public float gravity;
    public float rCol = 1.0F;
    public float gCol = 1.0F;
    public float bCol = 1.0F;
    public float alpha = 1.0F;

    /** The given velocity gets a little random jitter; subclasses that need it exact set it again. */
    protected Particle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        this.level = level;
        this.random = level.random;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
        this.xd = vx + (random.nextDouble() - 0.5D) * 0.1D;
        this.yd = vy + (random.nextDouble() - 0.5D) * 0.1D;
        this.zd = vz + (random.nextDouble() - 0.5D) * 0.1D;
        this.lifetime = 4 + random.nextInt(16);
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04D * gravity;
        move(xd, yd, zd);
        xd *= 0.98D;
        yd *= 0.98D;
        zd *= 0.98D;
    }

    /** With physics on, motion along an axis into a full block stops; stopping while falling lands. */
    public void move(double dx, double dy, double dz) {
        if (hasPhysics) {
            double fall = dy;
            dx = solidAt(x + dx, y, z) ? 0.0D : dx;
            dy = solidAt(x + dx, y + dy, z) ? 0.0D : dy;
            dz = solidAt(x + dx, y + dy, z + dz) ? 0.0D : dz;
            onGround = fall < 0.0D && dy == 0.0D;
            xd = dx == 0.0D ? 0.0D : xd;
            yd = dy == 0.0D ? 0.0D : yd;
            zd = dz == 0.0D ? 0.0D : zd;
        }
        x += dx;
        y += dy;
        z += dz;
    }

    private boolean solidAt(double px, double py, double pz) {
        BlockPos pos = BlockPos.containing(px, py, pz);
        return level.getBlockState(pos).isCollisionShapeFullBlock(level, pos);
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public int getLightColor(float partialTick) {
        return LevelRenderer.getLightColor(level, BlockPos.containing(x, y, z));
    }

    public abstract ParticleRenderType getRenderType();
}
