// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** Entries by id and ids by entry. */
public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public void register(ResourceLocation key, T value) {
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public Optional<T> getOptional(ResourceLocation key) {
        return Optional.ofNullable(byKey.get(key));
    }
}
