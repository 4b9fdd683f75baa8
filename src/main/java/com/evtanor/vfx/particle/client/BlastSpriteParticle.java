package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Common base of the flash, fireball, shock dust and ember particles: the spawner's exact
 * velocity, a fixed lifetime, translucent rendering and a frame from the sprite set for each age.
 */
@OnlyIn(Dist.CLIENT)
abstract class BlastSpriteParticle extends TextureSheetParticle {

    /** Packed light with full sky and block light, for particles that glow on their own. */
    static final int FULL_BRIGHT = 0xF000F0;

    private final SpriteSet sprites;

    BlastSpriteParticle(ClientLevel level, double x, double y, double z,
                        double vx, double vy, double vz, SpriteSet sprites, int lifetime) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        // The super constructor adds random jitter to the velocity, so the spawner's exact
        // velocity is restored here.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.lifetime = lifetime;
        this.hasPhysics = false;
        this.gravity = 0.0F;
        setSpriteFromAge(sprites);
    }

    @Override
    public final void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        update((float) this.age / (float) this.lifetime);
        setSpriteFromAge(sprites);
    }

    /** Moves the particle and changes its look for one tick; t is the share of life gone, 0 to 1. */
    protected abstract void update(float t);

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}
