/*
 * Simulates a client-side smoke puff that drifts without block collision, eases toward a steady
 * climb, and over its life first grows and brightens, then widens and fades out. The two providers
 * share this class and differ only in the dense flag, which picks lifetime, size, shade and peak
 * opacity. Each tick moves the puff, damps its velocity, recomputes size and alpha from the
 * fraction of life used, and advances the sprite frame.
 */
package com.evtanor.vfx.particle.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Rising smoke puff (dense body or light wisps depending on spawner).
 * Rendered on the translucent particle sheet; it grows for the first quarter
 * of its life (expansion) then spreads and fades (dissipation).
 */
@OnlyIn(Dist.CLIENT)
public final class BlastSmokeParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    /**
     * Reference size for the growth curve: dense puffs draw from 1.2 to 2.8 and light ones from
     * 0.7 to 1.7, while the drawn size runs from 0.4 to 2.3 times this value.
     */
    private final float baseSize;
    private final boolean dense;

    private BlastSmokeParticle(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz,
                               SpriteSet sprites, boolean dense) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        this.dense = dense;
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        // Dense puffs last 40 to 74 ticks and light ones 55 to 99, so wisps outlive the dense
        // body.
        this.lifetime = dense ? 40 + level.random.nextInt(35) : 55 + level.random.nextInt(45);
        this.baseSize = dense ? 1.2F + level.random.nextFloat() * 1.6F
                               : 0.7F + level.random.nextFloat() * 1.0F;
        // Starts at 0.4 of base size, the same value the expansion curve gives at age zero, so
        // there is no jump on the first tick.
        this.quadSize = baseSize * 0.4F;
        // Greyscale body with slight per-puff variance; alpha drives the fade.
        float shade = dense ? 0.18F + level.random.nextFloat() * 0.18F
                            : 0.35F + level.random.nextFloat() * 0.25F;
        this.rCol = shade;
        this.gCol = shade;
        this.bCol = shade * 0.95F; // slightly warm tint
        this.alpha = dense ? 0.85F : 0.55F;
        this.hasPhysics = false; // smoke drifts through blocks
        this.gravity = -0.015F - level.random.nextFloat() * 0.01F;
        // Picks an initial frame so the puff has a sprite before its first tick.
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // The age is compared before it increments, so the puff is removed on the tick where it
        // reaches its lifetime, and t below stays above 0 and at most 1.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        this.move(this.xd, this.yd, this.zd);
        // Horizontal drift bleeds off; vertical speed eases toward a steady rise.
        this.xd *= 0.96D;
        this.zd *= 0.96D;
        // Whatever the spawn velocity, this converges on 0.004 / (1 - 0.98) = 0.2 blocks per tick
        // upward.
        this.yd = this.yd * 0.98D + 0.004D;

        float t = (float) this.age / (float) this.lifetime;
        // Both phases meet at t = 0.25 with size 1.2 times base and full alpha, so the curve is
        // continuous; for example, dense with lifetime 60 at age 30 gives fade 0.333, size about
        // 1.57 times base and alpha about 0.57.
        if (t < 0.25f) {
            // Expansion phase: the puff blooms outward.
            float grow = t / 0.25f;
            this.quadSize = baseSize * (0.4F + grow * 0.8F);
            this.alpha = (dense ? 0.85F : 0.55F) * (0.5F + grow * 0.5F);
        }
        else {
            // Dissipation: spreads wider, then thins out to nothing.
            float fade = (t - 0.25f) / 0.75f;
            this.quadSize = baseSize * (1.2F + fade * 1.1F);
            this.alpha = (dense ? 0.85F : 0.55F) * (1.0F - fade);
        }
        setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /** Dense smoke body. */
    public static final class DenseProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public DenseProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            return new BlastSmokeParticle(level, x, y, z, vx, vy, vz, sprites, true);
        }
    }

    /** Light wispy smoke. */
    public static final class LightProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public LightProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            return new BlastSmokeParticle(level, x, y, z, vx, vy, vz, sprites, false);
        }
    }
}
