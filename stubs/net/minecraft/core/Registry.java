// Stand-in for Minecraft: values by key.
package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceKey;

public class Registry<T> extends HashMap<ResourceKey<T>, Holder.Reference<T>> {
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        if (!containsKey(key)) {
            throw new IllegalStateException("Missing key " + key.m_135782_());
        }
        return get(key);
    }
}
