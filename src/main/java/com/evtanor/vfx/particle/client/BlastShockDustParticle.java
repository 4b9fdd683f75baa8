package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Shockwave dust lifting from the ground. The ring pushes it outward, ground drag slows it, and it
 * billows up and wider while it thins out. It is spawned at ground level, so like smoke it drifts
 * through blocks rather than snagging on the ones it lifts from.
 */
@OnlyIn(Dist.CLIENT)
public final class BlastShockDustParticle extends BlastSpriteParticle {

    private static final float PEAK_ALPHA = 0.7F;

    private final float baseSize;

    private BlastShockDustParticle(ClientLevel level, double x, double y, double z,
                                   double vx, double vy, double vz, SpriteSet sprites) {
        // Lifetime is 20 to 34 ticks.
        super(level, x, y, z, vx, vy, vz, sprites, 20 + level.random.nextInt(15));
        // Size is 0.5 to 1.0.
        this.baseSize = 0.5F + level.random.nextFloat() * 0.5F;
        this.quadSize = baseSize;
        // Earthy grey-brown with a little variance per puff.
        float shade = 0.5F + level.random.nextFloat() * 0.2F;
        this.rCol = shade;
        this.gCol = shade * 0.9F;
        this.bCol = shade * 0.78F;
        this.alpha = PEAK_ALPHA;
    }

    @Override
    protected void update(float t) {
        this.move(this.xd, this.yd, this.zd);
        this.xd *= 0.88D;
        this.zd *= 0.88D;
        // Vertical speed settles towards a slow lift of 0.002 / (1 - 0.9) = 0.02 blocks per tick.
        this.yd = this.yd * 0.9D + 0.002D;
        // Doubles in size over its life; alpha holds for the first 40%, then fades to 0.
        this.quadSize = baseSize * (1.0F + t);
        this.alpha = t < 0.4F ? PEAK_ALPHA : PEAK_ALPHA * (1.0F - (t - 0.4F) / 0.6F);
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
            return new BlastShockDustParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
