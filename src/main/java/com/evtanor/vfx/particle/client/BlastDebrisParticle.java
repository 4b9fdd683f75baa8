package com.evtanor.vfx.particle.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side debris fragment using the block's own terrain atlas sprite.
 * Simple ballistic tumble: gravity pulls it down, drag settles it, it fades
 * near death (one textured quad, no entity).
 */
@OnlyIn(Dist.CLIENT)
public final class BlastDebrisParticle extends TextureSheetParticle {

    private final BlockPos.MutableBlockPos lightPos = new BlockPos.MutableBlockPos();
    /** Random quarter-size sub-rectangle of the sprite, picked once. */
    private final float uo, vo;

    private BlastDebrisParticle(ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz, BlockState state) {
        super(level, x, y, z, vx, vy, vz);
        // The super constructor adds random jitter to the velocity, so the spawner's exact
        // velocity is restored here.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        // Lifetime is 35 to 59 ticks.
        this.lifetime = 35 + level.random.nextInt(25);
        this.gravity = 0.55F;
        this.hasPhysics = true; // settle onto terrain instead of falling through
        // Size ranges from 0.14 to 0.32.
        this.quadSize = 0.14F + level.random.nextFloat() * 0.18F;
        // uo and vo fall in [0, 3), so the quarter window from uo/4 to (uo+1)/4 stays inside the
        // sprite. For example, uo = 1.5 gives 0.375 to 0.625.
        this.uo = level.random.nextFloat() * 3f;
        this.vo = level.random.nextFloat() * 3f;

        BlockModelShaper models = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper();
        setSprite(models.getParticleIcon(state));

        // Tint by the block's map colour; near-black colours fall back to grey.
        int color = state.getMapColor(level, BlockPos.containing(x, y, z)).col;
        this.rCol = ((color >> 16) & 0xFF) / 255f;
        this.gCol = ((color >> 8) & 0xFF) / 255f;
        this.bCol = (color & 0xFF) / 255f;
        // This sum of three channels runs from 0 to 3, so the 0.05 cutoff catches only near-black
        // colours.
        float luminance = (rCol + gCol + bCol);
        if (luminance < 0.05f) {
            rCol = gCol = bCol = 0.45f;
        }
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        // Downward pull is 0.025 * 0.55, about 0.014 blocks per tick squared.
        this.yd -= 0.025D * this.gravity;
        this.move(this.xd, this.yd, this.zd);
        // Air drag + heavy floor friction.
        this.xd *= 0.96D;
        this.yd *= 0.97D;
        this.zd *= 0.96D;
        // Ground friction is applied after move(), so it slows the next tick's motion.
        if (this.onGround) {
            this.xd *= 0.6D;
            this.zd *= 0.6D;
        }
        float t = (float) this.age / (float) this.lifetime;
        // Fade starts at 65% of life and falls linearly to 0. For example, t = 0.825 gives alpha
        // 0.5.
        if (t > 0.65f) {
            this.alpha = 1.0f - (t - 0.65f) / 0.35f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The sprite comes from the block atlas, so it must render on the terrain sheet.
        return ParticleRenderType.TERRAIN_SHEET;
    }

    @Override
    public int getLightColor(float partialTick) {
        // Light sampled at the particle's own position.
        lightPos.set(this.x, this.y, this.z);
        // The mutable position is reused to avoid allocating on every frame.
        return LevelRenderer.getLightColor(this.level, lightPos);
    }

    @Override
    protected float getU0() {
        // U0 takes the larger edge, which mirrors the fragment horizontally.
        return this.sprite.getU((this.uo + 1f) / 4f);
    }

    @Override
    protected float getU1() {
        return this.sprite.getU(this.uo / 4f);
    }

    @Override
    protected float getV0() {
        return this.sprite.getV(this.vo / 4f);
    }

    @Override
    protected float getV1() {
        return this.sprite.getV((this.vo + 1f) / 4f);
    }

    /** Builds a fragment from the block state in the options; skips air and moving pistons. */
    public static final class Provider implements ParticleProvider<BlockParticleOption> {

        @Override
        public Particle createParticle(BlockParticleOption options, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            BlockState state = options.getState();
            if (state.isAir() || state.is(Blocks.MOVING_PISTON)) {
                // Null means no particle is spawned.
                return null;
            }
            return new BlastDebrisParticle(level, x, y, z, vx, vy, vz, state);
        }
    }
}
