// Stand-in for Minecraft: a level's generator and noise state.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public record ServerChunkCache(ChunkGenerator m_8481_, RandomState m_214994_) {
}
