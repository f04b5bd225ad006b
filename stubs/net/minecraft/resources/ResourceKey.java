// Stand-in for Minecraft: keys are interned, so the same key is the same object.
package net.minecraft.resources;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    private static final Map<Object, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /** A null registry stands for the root, which holds the registries and the dimensions. */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<?> registry, ResourceLocation location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(Arrays.asList(registry, location), key -> new ResourceKey<>(location));
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
