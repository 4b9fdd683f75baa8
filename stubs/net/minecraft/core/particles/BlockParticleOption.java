// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A particle that carries a block state. */
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public ParticleType<BlockParticleOption> getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }

    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        // Empty here, whereas the game's codec reads and writes the block state.
        return new MapCodec<>() {};
    }

    /** The block goes by id; an unknown id reads back as air. */
    public static StreamCodec<RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return new StreamCodec<>() {
            @Override
            public BlockParticleOption decode(RegistryFriendlyByteBuf buffer) {
                Block block = BuiltInRegistries.BLOCK.getOptional(buffer.readResourceLocation()).orElse(Blocks.AIR);
                // Properties are lost: the block's default state comes back, whereas the game's
                // codec carries the whole state.
                return new BlockParticleOption(type, block.defaultBlockState());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, BlockParticleOption value) {
                buffer.writeResourceLocation(BuiltInRegistries.BLOCK.getKey(value.getState().getBlock()));
            }
        };
    }
}
