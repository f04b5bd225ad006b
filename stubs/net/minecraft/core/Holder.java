// Stand-in for Minecraft: a registered value that knows its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    boolean m_203565_(ResourceKey<T> key);

    Optional<ResourceKey<T>> m_203543_();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public boolean m_203565_(ResourceKey<T> key) {
            return this.key == key;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }
    }
}
