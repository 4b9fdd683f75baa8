package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Hot embers. Small bright sparks that are tossed up, arc down under gravity, settle on the
 * ground, and cool from orange to dull red before they go out.
 */
@OnlyIn(Dist.CLIENT)
public final class BlastEmberParticle extends BlastSpriteParticle {

    private BlastEmberParticle(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz, SpriteSet sprites) {
        // Lifetime is 20 to 39 ticks.
        super(level, x, y, z, vx, vy, vz, sprites, 20 + level.random.nextInt(20));
        // Size is 0.05 to 0.1.
        this.quadSize = 0.05F + level.random.nextFloat() * 0.05F;
        this.rCol = 1.0F;
        this.gCol = 0.45F + level.random.nextFloat() * 0.15F;
        this.bCol = 0.1F;
        // Sparks land on blocks instead of falling through them.
        this.hasPhysics = true;
        this.gravity = 0.5F;
    }

    @Override
    protected void update(float t) {
        // Downward pull is 0.04 * 0.5 = 0.02 blocks per tick squared.
        this.yd -= 0.04D * this.gravity;
        this.move(this.xd, this.yd, this.zd);
        this.xd *= 0.96D;
        this.yd *= 0.96D;
        this.zd *= 0.96D;
        if (this.onGround) {
            this.xd *= 0.5D;
            this.zd *= 0.5D;
        }
        // Cooling: green drains each tick, and the last 40% of life fades to 0.
        this.gCol = Math.max(0.1F, this.gCol * 0.95F);
        if (t > 0.6F) {
            this.alpha = 1.0F - (t - 0.6F) / 0.4F;
        }
    }

    @Override
    public int getLightColor(float partialTick) {
        return FULL_BRIGHT;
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
            return new BlastEmberParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
