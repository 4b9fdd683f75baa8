package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Expanding fireball core. Each puff is thrown outward, slows quickly, swells and cools from
 * yellow-orange to dark red before it fades. Drawn at full brightness, as it is a light source.
 */
@OnlyIn(Dist.CLIENT)
public final class BlastFireballParticle extends BlastSpriteParticle {

    private final float baseSize;

    private BlastFireballParticle(ClientLevel level, double x, double y, double z,
                                  double vx, double vy, double vz, SpriteSet sprites) {
        // Lifetime is 10 to 17 ticks.
        super(level, x, y, z, vx, vy, vz, sprites, 10 + level.random.nextInt(8));
        // Size is 0.8 to 1.4, and puffs start at half of it.
        this.baseSize = 0.8F + level.random.nextFloat() * 0.6F;
        this.quadSize = baseSize * 0.5F;
        this.rCol = 1.0F;
        this.gCol = 0.75F + level.random.nextFloat() * 0.15F;
        this.bCol = 0.3F;
        this.alpha = 0.9F;
    }

    @Override
    protected void update(float t) {
        this.move(this.xd, this.yd, this.zd);
        // Heavy drag stops the outward push within a few ticks; hot gas keeps a slight rise.
        this.xd *= 0.82D;
        this.zd *= 0.82D;
        this.yd = this.yd * 0.82D + 0.004D;
        // Swells from 50% to 160% of its size while the green and blue burn off towards dark red.
        this.quadSize = baseSize * (0.5F + t * 1.1F);
        this.gCol = Math.max(0.15F, this.gCol * 0.9F);
        this.bCol = Math.max(0.05F, this.bCol * 0.85F);
        // Full alpha for the first half of life, then a linear fade to 0.
        this.alpha = t < 0.5F ? 0.9F : 0.9F * (1.0F - (t - 0.5F) / 0.5F);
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
            return new BlastFireballParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
