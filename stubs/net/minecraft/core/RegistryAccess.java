// Stand-in for Minecraft: the registries by their keys.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(java.util.Map<ResourceKey<?>, Registry<?>> registries) {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
        if (!registries.containsKey(key)) {
            throw new IllegalStateException("Missing registry " + key.m_135782_());
        }
        return (Registry<T>) registries.get(key);
    }
}
