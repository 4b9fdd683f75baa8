package com.evtanor.vfx.particle;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All particle types used by the blast VFX system.
 *
 * <p>{@code flash} and {@code fireball} are created with the override-limiter
 * flag set so their particles ignore the client's particle limits.</p>
 */
public final class EvtaNorParticles {

    /**
     * Entries exist only after this register has run on the mod bus. Calling get() on any
     * RegistryObject below before then fails.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "evtanor");

    /** Flash burst at the epicentre. */
    public static final RegistryObject<SimpleParticleType> FLASH =
            PARTICLES.register("blast_flash", () -> new SimpleParticleType(true));

    /** Expanding fireball. */
    public static final RegistryObject<SimpleParticleType> FIREBALL =
            PARTICLES.register("blast_fireball", () -> new SimpleParticleType(true));

    /** Shockwave dust lifting from the ground. */
    public static final RegistryObject<SimpleParticleType> SHOCK_DUST =
            PARTICLES.register("blast_shock_dust", () -> new SimpleParticleType(false));

    /** Dense rising smoke. */
    public static final RegistryObject<SimpleParticleType> SMOKE_DENSE =
            PARTICLES.register("blast_smoke_dense", () -> new SimpleParticleType(false));

    /** Light wispy smoke. */
    public static final RegistryObject<SimpleParticleType> SMOKE_LIGHT =
            PARTICLES.register("blast_smoke_light", () -> new SimpleParticleType(false));

    /** Hot embers. */
    public static final RegistryObject<SimpleParticleType> EMBER =
            PARTICLES.register("blast_ember", () -> new SimpleParticleType(false));

    /** Block debris fragments using a block's texture. */
    public static final RegistryObject<ParticleType<BlockParticleOption>> DEBRIS =
            PARTICLES.register("blast_debris", () -> new ParticleType<BlockParticleOption>(false) {

                // The codecs are built from this anonymous type, so decoded options carry DEBRIS
                // as their type. This is what lets the client provider receive them.
                @Override
                public MapCodec<BlockParticleOption> codec() {
                    return BlockParticleOption.codec(this);
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec() {
                    // Serializes the block state for the trip from server to client.
                    return BlockParticleOption.streamCodec(this);
                }
            });

    /**
     * Holder of registry constants, never instantiated.
     */
    private EvtaNorParticles() {}
}
