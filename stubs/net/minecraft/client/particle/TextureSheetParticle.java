// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A particle drawn as one square of the given size with one sprite. */
public abstract class TextureSheetParticle extends Particle {
    public float quadSize;
    public TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        super(level, x, y, z, vx, vy, vz);
        this.quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** The frame for how far through its life the particle is. */
    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            setSprite(sprites.get(age, lifetime));
        }
    }

    protected float getU0() {
        return sprite.getU(0.0F);
    }

    protected float getU1() {
        return sprite.getU(1.0F);
    }

    protected float getV0() {
        return sprite.getV(0.0F);
    }

    protected float getV1() {
        return sprite.getV(1.0F);
    }
}
