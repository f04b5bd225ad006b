// Stand-in for Minecraft: a level with no terrain; a chunk loads once it is asked for.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final long seed;
    private final RegistryAccess registryAccess;
    private final ServerChunkCache chunkSource;
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed, RegistryAccess registryAccess, ServerChunkCache chunkSource) {
        super(dimension);
        this.seed = seed;
        this.registryAccess = registryAccess;
        this.chunkSource = chunkSource;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public long m_7328_() {
        return seed;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(List.of(chunkX, chunkZ));
    }

    /**
     * Any request makes an empty chunk that then counts as loaded; the game would load or generate
     * its terrain.
     */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(List.of(chunkX, chunkZ), key -> new LevelChunk());
    }
}
