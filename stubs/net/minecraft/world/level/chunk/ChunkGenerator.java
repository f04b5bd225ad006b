// Stand-in for Minecraft: generates no terrain, only holds the biome source.
package net.minecraft.world.level.chunk;

public record ChunkGenerator(net.minecraft.world.level.biome.BiomeSource m_62218_) {
}
