package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Short soft flash at the epicentre. It is kept dim and translucent, swells a little and fades
 * out within a few ticks, so it reads as a pulse of light with no bright glowing core.
 */
@OnlyIn(Dist.CLIENT)
public final class BlastFlashParticle extends BlastSpriteParticle {

    private static final float PEAK_ALPHA = 0.45F;

    private final float baseSize;

    private BlastFlashParticle(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz, SpriteSet sprites) {
        // Lifetime is 4 to 6 ticks.
        super(level, x, y, z, vx, vy, vz, sprites, 4 + level.random.nextInt(3));
        // Size is 1.6 to 2.4, and the flash starts at 60% of it.
        this.baseSize = 1.6F + level.random.nextFloat() * 0.8F;
        this.quadSize = baseSize * 0.6F;
        // Warm white.
        this.rCol = 1.0F;
        this.gCol = 0.92F;
        this.bCol = 0.75F;
        this.alpha = PEAK_ALPHA;
    }

    @Override
    protected void update(float t) {
        this.move(this.xd, this.yd, this.zd);
        // Size grows from 60% to 120% while alpha falls linearly to 0 at the end of life.
        this.quadSize = baseSize * (0.6F + t * 0.6F);
        this.alpha = PEAK_ALPHA * (1.0F - t);
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            return new BlastFlashParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
