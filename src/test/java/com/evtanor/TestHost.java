package com.evtanor;

import com.evtanor.vfx.client.ExplosionEffectManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod loaded once per test run through the stand-in host, as the example loads it, and a
 * fresh server level, client view and configs at their defaults for each new instance.
 */
public final class TestHost {
    private static FMLJavaModLoadingContext context;
    private static final Map<ForgeConfigSpec.ConfigValue<Object>, Object> CHANGED = new HashMap<>();

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server, 7L);
    public final Minecraft client = Minecraft.getInstance();

    public TestHost() {
        load();
        restoreConfigs();
        FMLEnvironment.dist = Dist.CLIENT;
        client.level = new ClientLevel(level);
        client.particleEngine.clearParticles();
        ExplosionEffectManager.INSTANCE.clear();
    }

    public static synchronized FMLJavaModLoadingContext load() {
        if (context == null) {
            try {
                context = ModLoader.load(EvtaNorMod.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }

    /** Sets a config value until the next {@link #restoreConfigs()} or new host. */
    @SuppressWarnings("unchecked")
    public static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        CHANGED.putIfAbsent((ForgeConfigSpec.ConfigValue<Object>) value, value.get());
        value.set(newValue);
    }

    public static void restoreConfigs() {
        CHANGED.forEach(ForgeConfigSpec.ConfigValue::set);
        CHANGED.clear();
    }

    /** Fills the box between two corners, both included. */
    public void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
    }

    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Ticks the server, then the client, the given number of times. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }
}
