// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Makes particles through the registered providers, ticks them and drops dead ones. Types with
 * no provider (the vanilla ones) are counted but not simulated.
 */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<String, Integer> spawned = new TreeMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** The sprites come from the type's particle definition, which must exist, as in the game. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(loadSprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, vx, vy, vz);
        if (particle != null) {
            // Unlike the game's engine, which queues a new particle until its next tick, this stub
            // lists it at once, so getParticles shows it straight after creation.
            particles.add(particle);
        }
        // Spawn counts exist only in this stub: a type without a provider still counts, but a
        // provider that returns null does not.
        if (provider == null || particle != null) {
            spawned.merge(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()).toString(), 1, Integer::sum);
        }
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            particle.tick();
        }
        // Nothing caps the live count here, while the game keeps at most 16384 particles per
        // render type.
        particles.removeIf(particle -> !particle.isAlive());
    }

    public List<Particle> getParticles() {
        return particles;
    }

    /** Particles made so far, by type id. */
    public Map<String, Integer> getSpawnCounts() {
        return spawned;
    }

    public void clearParticles() {
        particles.clear();
        spawned.clear();
    }

    private static SpriteSet loadSprites(ResourceLocation type) {
        String definition = "assets/" + type.namespace() + "/particles/" + type.path() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = resource(definition)) {
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                resource("assets/" + name.namespace() + "/textures/particle/" + name.path() + ".png").close();
                sprites.add(new TextureAtlasSprite(name));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return (age, lifetime) -> sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(1, lifetime));
    }

    private static InputStream resource(String path) {
        InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Missing particle resource " + path);
        }
        return in;
    }
}
